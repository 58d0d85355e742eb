/*
 * Shows a palette dialog of fifteen paintbrush images in a grid and reports the chosen color
 * string. Position i pairs paintbrushes[i] with paletteColors[i] from R.array.palette, so that
 * array needs at least fifteen entries. A tap sends the paired string to onColorSelectedListener,
 * when set, and dismisses. The entry equal to cColor, ignoring case, is drawn highlighted. The
 * fragment is retained across configuration changes and is not cancelable, but the back key still
 * closes it.
 */
package com.braneria.nahlawanahilarabicreader.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.braneria.nahlawanahilarabicreader.R;

public class ColorsDialogFragment extends DialogFragment {
    /**
     * Color to highlight, set by the caller before the dialog is built; matched against the
     * palette strings ignoring case.
     */
    public String cColor="";
    String[] paletteColors;
    int[] paintbrushes;
    GridView gridView = null;
    Context context = null;
    public interface OnColorSelectedListener {
        public void onColorSelected(String colorString);
    }
    /**
     * Optional; when null, a tap only dismisses the dialog.
     */
    public OnColorSelectedListener onColorSelectedListener;


    public static ColorsDialogFragment newInstance() {
        ColorsDialogFragment f = new ColorsDialogFragment();
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps this object, with its listener and cColor, across configuration changes instead of
        // recreating it.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        this.context = getActivity();
    }
    @Override
    public void onDestroyView() {
        // For a retained dialog, clearing the dismiss message stops the dialog's teardown from
        // dismissing the fragment, so the dialog comes back after rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState) {
        this.context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.colors_fragment, null);
        gridView = (GridView) v.findViewById(R.id.colorsGridView);
        paletteColors = getResources().getStringArray(R.array.palette);
        paintbrushes = new int[]{R.drawable.paintbrush1,R.drawable.paintbrush2,R.drawable.paintbrush3,R.drawable.paintbrush4,R.drawable.paintbrush5
        ,R.drawable.paintbrush6,R.drawable.paintbrush7,R.drawable.paintbrush8,R.drawable.paintbrush9,R.drawable.paintbrush10,R.drawable.paintbrush11,R.drawable.paintbrush12,R.drawable.paintbrush13,R.drawable.paintbrush14,R.drawable.paintbrush15};
        ColorsAdapter adapter = new ColorsAdapter(paintbrushes);
        gridView.setAdapter(adapter);

        builder.setView(v);
        // Not cancelable, so back is handled by the key listener below, which needs the view to be
        // focusable to receive key events.
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    dismiss();
                    return true;
                }
                else
                    return false;
            }
        } );
        AlertDialog paletteDialog = builder.create();
        return paletteDialog;
    }


    /**
     * Adapter over the brush drawable IDs; the ArrayAdapter itself holds no items, so getCount
     * reads the array length instead.
     */
    class ColorsAdapter extends ArrayAdapter<Integer> {
        int[] colors = null;
        public ColorsAdapter(int[] colors) {
            super(context, 0);
            this.colors = colors;
        }
        public int[] getItems(){
            return this.colors;
        }
        @Override
        public int getCount() {
            return getItems().length;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses rows through the view holder stored as the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.color_item, parent, false);
                holder.colorImageView = (ImageView) convertView.findViewById(R.id.colorImageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.colorImageView.setImageResource(paintbrushes[position]);
            // Background and padding are reset on every bind so a reused row does not keep another
            // position's highlight.
            holder.colorImageView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.colorImageView.setPadding(10,10,10,10);
            // highlight the currently selected color
            if(cColor.equalsIgnoreCase(paletteColors[position])) {
                holder.colorImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
                holder.colorImageView.setPadding(15,15,15,15);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured here selects the palette string paired with this
                    // brush.
                    if (onColorSelectedListener!=null) onColorSelectedListener.onColorSelected(paletteColors[position]);
                    dismiss();
                }
            });
            return convertView;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

            class ViewHolder {
                private ImageView colorImageView;
            }
    }


}
