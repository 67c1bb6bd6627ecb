/*
 * Feeds a list or grid widget one text row per font asset name. Each getView call inflates a new
 * row, loads a Typeface from the app's assets under that position's name and renders the label
 * "Text Font" in it, so rows differ only by typeface.
 */
package vbl.stylecamera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter {
    Context ctx = null;
    String[] fontListName = null;

    public FontAdapter() {
    }

    public FontAdapter(Context context, String[] fontListName) {
        this.ctx = context;
        this.fontListName = fontListName;
    }

    @Override
    public int getCount() {
        return fontListName.length;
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
        View v = layoutInflater.inflate(R.layout.adapter_font, parent, false);
        TextView txt = (TextView) v.findViewById(R.id.pcpe_txt_add_font);
        txt.setText(fontListName[position]);
        // The name is used as a path under the assets folder, so an entry such as "font_3.ttf"
        // must exist there as a file.
        Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), fontListName[position]);
        txt.setTypeface(typeface);

        // This replaces the file name set above, so each row shows the same words and only the
        // typeface tells the rows apart.
        txt.setText("Text Font");
        return v;
    }

}
