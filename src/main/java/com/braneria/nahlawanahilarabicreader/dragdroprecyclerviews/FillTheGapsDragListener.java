/*
 * Moves an Option between RecyclerViews backed by FillTheGapsListAdapter when a dragged row is
 * dropped. The dragged row view arrives as the drag's local state, and its parent RecyclerView and
 * tag give the source adapter and index. The view that receives the drop picks the target: the top
 * or bottom list by id, or a row's parent list at that row's tagged index. The option is removed
 * from the source, inserted into the target, and both adapters are refreshed. The Listener is then
 * told to show or hide the empty-list placeholders. Every event returns true, so the view keeps
 * receiving the later events of the drag.
 */
package com.braneria.nahlawanahilarabicreader.dragdroprecyclerviews;

import android.util.Log;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.Option;

import java.util.ArrayList;
import java.util.List;

public class FillTheGapsDragListener implements View.OnDragListener {

    /**
     * Becomes true on the first drop this instance handles and stays true, so later events no
     * longer re-show the dragged view at the end of onDrag.
     */
    private boolean isDropped = false;
    private Listener listener;
    public static List<Option> answers = new ArrayList<>();

    /**
     * FillTheGapsListAdapter creates one of these for each bound row and in getDragInstance.
     */
    FillTheGapsDragListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            // Only a drop changes data; every other action falls through to the visibility check
            // at the end.
            case DragEvent.ACTION_DROP:
                isDropped = true;
                // -1 means append to the end of the target list; it is replaced only when the drop
                // lands on a row.
                int positionTarget = -1;
                // The local state is the row view that the adapter's long-click handler passed to
                // startDrag or startDragAndDrop.
                View viewSource = (View) event.getLocalState();
                int viewId = v.getId();

                // A drop on any other view id leaves both lists unchanged.
                switch (viewId) {
                    case R.id.answersRecyclerView:
                    case R.id.optionsRecyclerView:
                    case R.id.tvEmptyListBottom:
                    case R.id.tvEmptyListTop:
                    case R.id.view:
                        RecyclerView target;
                        // Each placeholder label maps to the list it stands for, which is looked
                        // up from the root view.
                        switch (viewId) {
                            case R.id.tvEmptyListTop:
                            case R.id.optionsRecyclerView:
                                target = v.getRootView().findViewById(R.id.optionsRecyclerView);
                                break;
                            case R.id.tvEmptyListBottom:
                            case R.id.answersRecyclerView:
                                target = v.getRootView().findViewById(R.id.answersRecyclerView);
                                break;
                            default:
                                // A drop on a row targets that row's parent list at the index
                                // stored in the row's tag, so the option is inserted before the
                                // row it lands on. For example, dropping X on the row tagged 2 of
                                // [A,B,C] gives [A,B,X,C].
                                target = (RecyclerView) v.getParent();
                                positionTarget = (int) v.getTag();
                                break;
                        }

                        if (viewSource != null) {

                            RecyclerView source = (RecyclerView) viewSource.getParent();
                            FillTheGapsListAdapter adapterSource = (FillTheGapsListAdapter) source.getAdapter();
                            int positionSource = (int) viewSource.getTag();
                            int sourceId = source.getId();
                            // The option is read before removal so it can be re-added to the
                            // target.
                            Option option = adapterSource.getOptions().get(positionSource);
                            List<Option> customListSource = adapterSource.getOptions();
                            // Removing first keeps indices valid when source and target are the
                            // same list. Dropping index 0 onto row 2 of [A,B,C] first gives [B,C],
                            // then add(2, A) gives [B,C,A].
                            customListSource.remove(positionSource);
                            // getOptions returns the adapter's own list, so updateList hands back
                            // the same reference. notifyDataSetChanged rebinds every row so that
                            // the row tags match the new indices.
                            adapterSource.updateList(customListSource);
                            adapterSource.notifyDataSetChanged();


                            FillTheGapsListAdapter adapterTarget = (FillTheGapsListAdapter) target.getAdapter();
                            List<Option> customListTarget = adapterTarget.getOptions();
                            if (positionTarget >= 0) {
                                customListTarget.add(positionTarget, option);
                            } else {
                                customListTarget.add(option);
                            }
                            Log.d("customListTarget", "" + customListTarget.size());

                            adapterTarget.updateList(customListTarget);
                            adapterTarget.notifyDataSetChanged();

                            // A source list that has just become empty shows its placeholder. A
                            // drop onto a placeholder hides it because that list now holds an
                            // item.
                            if (sourceId == R.id.answersRecyclerView) {
                                if (adapterSource.getItemCount() < 1)
                                    listener.setEmptyListBottom(true);
                            }
                            if (viewId == R.id.tvEmptyListBottom)
                                listener.setEmptyListBottom(false);
                            if (sourceId == R.id.optionsRecyclerView) {
                                if (adapterSource.getItemCount() < 1)
                                    listener.setEmptyListTop(true);
                            }
                            if (viewId == R.id.tvEmptyListTop)
                                listener.setEmptyListTop(false);
                        }
                        break;

                }
                break;
        }

        // Until this instance handles a drop, every event makes the dragged row visible again.
        if (!isDropped && event.getLocalState() != null) {
            ((View) event.getLocalState()).setVisibility(View.VISIBLE);
        }
        return true;
    }

}
