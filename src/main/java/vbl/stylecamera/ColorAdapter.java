/*
 * Supplies a list or grid widget with one image row per drawable resource id in the array given to
 * the constructor. getCount sets how many rows exist, and each getView call inflates a fresh row
 * and decodes that position's resource into a bitmap.
 */
package vbl.stylecamera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ColorAdapter extends BaseAdapter {
    Context ctx = null;
    int[] logos = null;

    public ColorAdapter() {
    }

    /**
     * Both fields must be set through this constructor before the adapter is attached, because
     * getCount and getView read them directly.
     */
    public ColorAdapter(Context context, int[] logos) {
        this.ctx = context;
        this.logos = logos;
    }

    @Override
    public int getCount() {
        return logos.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        // A new row is inflated on every call and convertView is ignored, which is why the
        // ViewHolder lint warning is suppressed.
        View v = layoutInflater.inflate(R.layout.adapter_lay_color, parent, false);
        ImageView img = (ImageView) v.findViewById(R.id.pcpe_img_add_txt_color);
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), logos[position]);
        img.setImageBitmap(bitmap);
        return v;
    }

}
