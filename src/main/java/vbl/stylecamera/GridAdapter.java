package vbl.stylecamera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows each picture of a list of file paths, decoded from its path. add() fills the very list
 * that the adapter was built on.
 */
public class GridAdapter extends ArrayAdapter<String> {
    private final int resource;

    public GridAdapter(Context context, int resource, List<String> paths) {
        super(context, resource, paths);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false));
        image.setImageBitmap(BitmapFactory.decodeFile(getItem(position)));
        return image;
    }
}
