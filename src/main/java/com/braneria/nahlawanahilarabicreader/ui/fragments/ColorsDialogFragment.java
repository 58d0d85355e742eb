/*
 * Shows a grid of paintbrush images as a dialog; tapping one passes the palette string at the same
 * position to onColorSelectedListener and closes the dialog. paintbrushes and paletteColors are
 * matched by index, so the palette array needs at least as many entries as the fifteen brushes.
 * The entry whose palette string equals cColor, ignoring case, is drawn with a circle background
 * and larger padding to mark the current colour. The dialog cannot be cancelled by the usual
 * means, but the back key dismisses it through a key listener on its root view.
 */
package com.braneria.nahlawanahilarabicreader.ui.fragments;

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
    Context context;


    GridView gridView = null;


    public static ColorsDialogFragment newInstance() {

        ColorsDialogFragment frag = new ColorsDialogFragment();

        return frag;
    }

    /**
     * Currently selected palette string; set before showing so the matching brush is highlighted.
     * The empty default matches no entry unless the palette holds an empty string.
     */
    public String cColor = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The fragment is kept across configuration changes, so the listener and cColor survive
        // rotation.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        context = getActivity();

    }

    @Override
    public void onDestroyView() {
        // With a retained instance, the dismiss message is cleared before the view is torn down so
        // destroying the view does not dismiss the dialog the fragment still owns.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    String[] paletteColors;
    int[] paintbrushes;

    @SuppressWarnings("deprecation")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getActivity();
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());


        View v = getActivity().getLayoutInflater().inflate(
                R.layout.colors_fragment, null);

        gridView = (GridView) v.findViewById(R.id.colorsGridView);


         paletteColors = getResources().getStringArray(R.array.palette);

         paintbrushes = new int[]{R.drawable.paintbrush1, R.drawable.paintbrush2,
                R.drawable.paintbrush3, R.drawable.paintbrush4,
                R.drawable.paintbrush5, R.drawable.paintbrush6,
                R.drawable.paintbrush7, R.drawable.paintbrush8,
                R.drawable.paintbrush9, R.drawable.paintbrush10,
                R.drawable.paintbrush11, R.drawable.paintbrush12,
                R.drawable.paintbrush13, R.drawable.paintbrush14,
                R.drawable.paintbrush15};

        ColorsAdapter adapter = new ColorsAdapter(paintbrushes);
        gridView.setAdapter(adapter);

        b.setView(v);
        // Outside taps and the dialog's own back handling no longer close it; the key listener
        // below provides the only back-key exit.
        b.setCancelable(false);
        b.setInverseBackgroundForced(true);

        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the back key; other keys fall through to normal
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        return b.create();

    }


    /**
     * May be null; a tap then just dismisses the dialog without reporting a colour.
     */
    public OnColorSelectedListener onColorSelectedListener;

    public interface OnColorSelectedListener {
        void onColorSelected(String color);
    }

    class ColorsAdapter extends ArrayAdapter<Integer> {
        int[] pbs = null;

        public ColorsAdapter(int[] pbs) {
            // Resource 0 is passed because getView inflates its own rows; getCount is overridden
            // to use pbs, so the adapter's internal list stays empty.
            super(context, 0);
            this.pbs = pbs;
        }

        public int[] getItems() {
            return pbs;
        }

        @Override
        public int getCount() {
            return getItems().length;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled and their ImageView is cached in a ViewHolder tag to avoid
            // repeated lookups.
            View row = convertView;
            final ViewHolder mViewHolder;
            // Check if an existing view is being reused, otherwise inflate the view
            if (convertView == null) {
                mViewHolder = new ViewHolder();

                LayoutInflater inflater = LayoutInflater.from(context);
                // view lookup cache stored in tag
                row = inflater.inflate(R.layout.color_item, parent, false);
                mViewHolder.colorImageView = (ImageView) row.findViewById(R.id.colorImageView);
                row.setTag(mViewHolder);
            } else {

                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Populate the data into the template view using the data object

            mViewHolder.colorImageView
                    .setImageResource(paintbrushes[position]);


            // Background and padding are reset on every bind, because a recycled row may still
            // carry the highlight from a previous position.
            mViewHolder.colorImageView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            mViewHolder.colorImageView.setPadding(10, 10, 10, 10);

            if (cColor.equalsIgnoreCase(paletteColors[position])) {
                mViewHolder.colorImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle));
                mViewHolder.colorImageView.setPadding(15, 15, 15, 15);
            }

            row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Reports the palette string, not the brush drawable, for the tapped position.
                    if (onColorSelectedListener != null)
                        onColorSelectedListener.onColorSelected(paletteColors[position]);
                    dismiss();
                }

            });

            // Return the completed view to render on screen
            return row;
        }

        class ViewHolder {
            private ImageView colorImageView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

}
