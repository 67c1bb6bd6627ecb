/*
 * Turns a FilterType into a newly built GPUImage filter and keeps two helpers around that choice.
 * createFilter maps each type to one constructor call, sometimes followed by a preset setting.
 * FilterMap records types in the order they are put, so an index can be turned back into a type.
 * FilterAdjuster takes a filter that is already built and scales its strength from a percentage,
 * but only for the two filter classes it knows. A caller builds a filter with createFilter and may
 * then wrap it in a FilterAdjuster to tune it.
 */
package vbl.stylecamera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The camera's filters: each FilterType makes a GPUImage filter of its own class, since
 * CameraActivity swaps filters only when the class changes.
 */
public class FilterLookup {

    /**
     * The I_ types come first and each maps to a preset in createFilter; the rest map to library
     * filters, some left at their own defaults. Every constant has its own case in createFilter.
     */
    public enum FilterType {
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN,
        I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII,
        CONTRAST, BRIGHTNESS, SEPIA, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, SOBEL_EDGE_DETECTION,
        SHARPEN, GRAYSCALE, FILTER_GROUP, POSTERIZE, INVERT, HUE, MONOCHROME, EMBOSS,
        HIGHLIGHT_SHADOW
    }

    /**
     * The filter types in the order they are put, so filters.get(i) is the i-th type put. The
     * name is the label of the type's button.
     */
    public static class FilterMap {
        /**
         * The list is static, so every FilterMap instance appends to the same list and its entries
         * outlive the instance; no code here removes them. Each type appears in it at most once.
         */
        public static final List<FilterType> filters = new ArrayList<FilterType>();

        /** Appends the type; a type already put keeps its index. */
        public void put(String name, FilterType type) {
            // The contains check scans the list and is what keeps duplicates out: putting HUE
            // twice leaves one entry, at the index of the first put.
            if (!filters.contains(type)) {
                filters.add(type);
            }
        }
    }

    /**
     * Sets the strength of the filters that can be adjusted (emboss and highlight shadow) and
     * leaves the others alone.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        /**
         * setIntensity changes this given instance itself; no new filter is made.
         */
        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /** percent runs from 0 (no effect) to 100 (full strength). */
        public void setIntensity(int percent) {
            // Maps percent to a 0..1 factor. For example, 50 gives 0.5, so emboss gets intensity
            // 2.0 (4.0 at 100), and highlight shadow gets shadows 0.5 and highlights 0.5, the two
            // moving in opposite directions. Values outside 0..100 are not clamped here, and any
            // other filter class is left untouched.
            float strength = percent / 100f;
            if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(4.0f * strength);
            } else if (filter instanceof GPUImageHighlightShadowFilter) {
                ((GPUImageHighlightShadowFilter) filter).setShadows(strength);
                ((GPUImageHighlightShadowFilter) filter).setHighlights(1.0f - strength);
            }
        }
    }

    /** Returns a new filter for the type. */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        // A null type throws NullPointerException at the switch. Each call builds a new object, so
        // two calls for the same type give distinct filters of the same class.
        switch (type) {
            case I_1977:
                // Intensity 1.0 applies the 4x4 matrix, given row by row as 16 floats, at full
                // weight. This case uses the plain GPUImageColorMatrixFilter class, while the
                // other matrix presets use subclasses of it, so their classes differ from this
                // one.
                return new GPUImageColorMatrixFilter(1.0f, new float[]{
                        1.1f, 0.0f, 0.0f, 0.0f,
                        0.0f, 0.9f, 0.0f, 0.0f,
                        0.05f, 0.0f, 1.0f, 0.0f,
                        0.0f, 0.0f, 0.0f, 1.0f});
            case I_AMARO:
                return new GPUImageExposureFilter(0.3f);
            case I_BRANNAN:
                GPUImageLevelsFilter levels = new GPUImageLevelsFilter();
                levels.setMin(0.1f, 1.0f, 0.9f);
                return levels;
            case I_EARLYBIRD:
                GPUImageColorBalanceFilter balance = new GPUImageColorBalanceFilter();
                balance.setMidtones(new float[]{0.2f, 0.05f, -0.15f});
                return balance;
            case I_HEFE:
                return new GPUImageVibranceFilter(1.0f);
            case I_HUDSON:
                return new GPUImageWhiteBalanceFilter(4500.0f, 0.0f);
            case I_INKWELL:
                return new GPUImageLuminanceFilter();
            case I_LOMO:
                return new GPUImageSaturationFilter(1.6f);
            case I_LORDKELVIN:
                return new GPUImageRGBFilter(1.2f, 1.0f, 0.7f);
            case I_NASHVILLE:
                return new GPUImageFalseColorFilter(0.25f, 0.1f, 0.3f, 1.0f, 0.85f, 0.75f);
            case I_RISE:
                return new GPUImageGammaFilter(0.8f);
            case I_SIERRA:
                return new GPUImageHazeFilter(0.2f, 0.0f);
            case I_SUTRO:
                return new SutroFilter();
            case I_TOASTER:
                return new ToasterFilter();
            case I_VALENCIA:
                return new ValenciaFilter();
            case I_WALDEN:
                return new WaldenFilter();
            case I_XPROII:
                return new XproFilter();
            case CONTRAST:
                return new GPUImageContrastFilter(2.0f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.2f);
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case TONE_CURVE:
                GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
                // The four control points pin the ends at 0 and 1 and bend the middle: input 0.25
                // comes out at 0.2 and input 0.75 at 0.8. Darks get a little darker and lights a
                // little lighter, which is a gentle contrast curve.
                toneCurve.setRgbCompositeControlPoints(new PointF[]{new PointF(0.0f, 0.0f),
                        new PointF(0.25f, 0.2f), new PointF(0.75f, 0.8f), new PointF(1.0f, 1.0f)});
                return toneCurve;
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                // Decodes the lookup image from resources on every call, so each lookup filter
                // gets its own bitmap. This is the only case that uses the Context.
                lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return lookup;
            case SOBEL_EDGE_DETECTION:
                return new GPUImageSobelEdgeDetectionFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter(2.0f);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case FILTER_GROUP:
                // The group runs its filters in list order, each feeding the next: contrast at
                // 1.5, then sepia, then vignette.
                return new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(
                        new GPUImageContrastFilter(1.5f), new GPUImageSepiaToneFilter(), new GPUImageVignetteFilter()));
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case HUE:
                return new GPUImageHueFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case HIGHLIGHT_SHADOW:
                return new GPUImageHighlightShadowFilter();
        }
        // Reached only for a FilterType with no case above, and as written every constant has one.
        // Java still needs a return or throw after the switch for the method to compile.
        throw new IllegalArgumentException("No filter for " + type);
    }

    /** Sutro: muted purple-brown tones. */
    private static class SutroFilter extends GPUImageColorMatrixFilter {
        SutroFilter() {
            // Subclassed only to have a class of its own. The matrix is passed the same way as for
            // I_1977: 16 floats, row by row, at intensity 1.0.
            super(1.0f, new float[]{
                    0.8f, 0.1f, 0.1f, 0.0f,
                    0.1f, 0.7f, 0.1f, 0.0f,
                    0.1f, 0.1f, 0.8f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f});
        }
    }

    /** Toaster: a warm orange glow. */
    private static class ToasterFilter extends GPUImageColorMatrixFilter {
        ToasterFilter() {
            // Same pattern as SutroFilter: a class of its own with a fixed matrix at full
            // intensity.
            super(1.0f, new float[]{
                    1.2f, 0.1f, 0.0f, 0.0f,
                    0.1f, 0.9f, 0.0f, 0.0f,
                    0.0f, 0.0f, 0.7f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f});
        }
    }

    /** Valencia: faded warm tones. */
    private static class ValenciaFilter extends GPUImageColorMatrixFilter {
        ValenciaFilter() {
            // Same pattern as SutroFilter: a class of its own with a fixed matrix at full
            // intensity.
            super(1.0f, new float[]{
                    0.9f, 0.2f, 0.05f, 0.0f,
                    0.1f, 0.85f, 0.1f, 0.0f,
                    0.05f, 0.1f, 0.75f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f});
        }
    }

    /** Walden: a yellow wash. */
    private static class WaldenFilter extends GPUImageColorMatrixFilter {
        WaldenFilter() {
            // Same pattern as SutroFilter: a class of its own with a fixed matrix at full
            // intensity.
            super(1.0f, new float[]{
                    1.05f, 0.1f, 0.0f, 0.0f,
                    0.05f, 1.05f, 0.0f, 0.0f,
                    0.1f, 0.1f, 0.7f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f});
        }
    }

    /** X-Pro II: cross-processed, bright yellow-green with cooled blues. */
    private static class XproFilter extends GPUImageColorMatrixFilter {
        XproFilter() {
            // Same pattern as SutroFilter: a class of its own with a fixed matrix at full
            // intensity.
            super(1.0f, new float[]{
                    1.1f, 0.0f, 0.0f, 0.0f,
                    0.0f, 1.1f, 0.05f, 0.0f,
                    0.0f, 0.0f, 0.85f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f});
        }
    }
}
