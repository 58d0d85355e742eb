/*
 * Handles drops between story-ordering lists backed by SortStoryAdapter. The dragged row view
 * comes as local state, and its parent and tag give the source list and index. The view under the
 * drop picks the target list and, for a row, a target index. An option whose order is 0 is treated
 * as an empty slot, and the result depends on where the drop lands. Dropping onto an empty slot
 * fills it and leaves a new blank Option in the source. Dropping onto a filled slot swaps the two
 * when the dragged option's order is found in the target list. Dropping onto a list or placeholder
 * appends the option to the target. Afterwards both adapters are refreshed, the placeholders are
 * toggled and onFinishDrop is called.
 */
package com.braneria.nahlawanahilarabicreader.dragdroprecyclerviews;

import android.util.Log;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braneria.nahlawanahilarabicreader.R;
import com.braneria.nahlawanahilarabicreader.model.Option;

import java.util.List;

public class SortStoryDragListener implements View.OnDragListener {
    boolean status = false;

    /**
     * Becomes true on the first drop this instance handles and then stops the dragged view being
     * re-shown at the end of onDrag.
     */
    private boolean isDropped = false;
    private Listener listener;

    public SortStoryDragListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                isDropped = true;
                // -1 means append; it is replaced only when the drop lands on a row.
                int positionTarget = -1;
                View viewSource = (View) event.getLocalState();
                int viewId = v.getId();
                switch (viewId) {
                    case R.id.answersRecyclerView:
                    case R.id.optionsRecyclerView:
                    case R.id.tvEmptyListBottom:
                    case R.id.tvEmptyListTop:
                    case R.id.view:
                        RecyclerView target;
                        // A placeholder maps to its list, looked up from the root view. A row maps
                        // to its parent list at the row's tagged index.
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
                                target = (RecyclerView) v.getParent();
                                positionTarget = (int) v.getTag();
                                break;
                        }

                        if (viewSource != null) {

                            RecyclerView source = (RecyclerView) viewSource.getParent();
                            status = false;
                            SortStoryAdapter adapterSource = (SortStoryAdapter) source.getAdapter();
                            // Without an adapter on either side, the drop leaves both lists
                            // unchanged.
                            if (adapterSource == null)
                                return true;

                            int positionSource = (int) viewSource.getTag();
                            int sourceId = source.getId();
                            // The option is read before any change so it can be placed in the
                            // target.
                            Option option = adapterSource.getOptions().get(positionSource);
                            List<Option> customListSource = adapterSource.getOptions();

                            SortStoryAdapter adapterTarget = (SortStoryAdapter) target.getAdapter();
                            if (adapterTarget == null)
                                return true;

                            List<Option> customListTarget = adapterTarget.getOptions();

                            // When the target slot is empty, the source slot becomes a blank
                            // Option so the source keeps its length. For example, dragging A from
                            // [A,_,C] onto slot 1 of the same list first gives [_,_,C], and the
                            // branch below then gives [_,A,C].
                            if (positionTarget >= 0 && customListTarget.get(positionTarget).getOrder() == 0) {
                                customListSource.set(positionSource, new Option());
                                adapterSource.updateList(customListSource);
                                adapterSource.notifyDataSetChanged();
                            }

                            if (positionTarget >= 0) {
                                // A swap happens only when the dragged option's order also appears
                                // in the target list, which is always so when source and target
                                // are the same list.
                                if (customListTarget.get(positionTarget).getOrder() != 0) {

                                    Option tempOption = customListSource.get(positionSource);
                                    boolean isOptionInDragList = false;
                                    for (int i = 0; i < customListTarget.size(); i++) {
                                        if (tempOption.getOrder() == customListTarget.get(i).getOrder()) {
                                            isOptionInDragList = true;
                                            break;
                                        }
                                    }

                                    if (isOptionInDragList) {
                                        // A blank dragged option (order 0) is never swapped.
                                        if (tempOption.getOrder() != 0) {
                                            Option targetOption = customListTarget.get(positionTarget);
                                            // The target entries at the source and target indices
                                            // are exchanged. Dragging index 0 onto index 2 of
                                            // [A,B,C] gives [C,B,A].
                                            customListTarget.set(positionSource, targetOption);
                                            customListTarget.set(positionTarget, tempOption);

                                            // Points the source adapter at the target list; when
                                            // both rows share a RecyclerView, this is the same
                                            // adapter.
                                            adapterSource.updateList(customListTarget);
                                            adapterSource.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // The blank slot is replaced by removing it and inserting the
                                    // option at the same index, so the list length stays the same.
                                    customListTarget.remove(positionTarget);
                                    customListTarget.add(positionTarget, option);
                                }
                                Log.d("positionTarget", "" + positionTarget);

                            } else {
                                // Appending grows the target list. The option is removed from the
                                // source list first.
                                customListSource.remove(positionSource);
                                // In the append case the source shrinks by one, so a source
                                // emptied here shows its placeholder below.
                                adapterSource.updateList(customListSource);
                                adapterSource.notifyDataSetChanged();
                                customListTarget.add(option);
                            }

                            // notifyDataSetChanged rebinds every row so that the row tags match
                            // the new indices.
                            adapterTarget.updateList(customListTarget);
                            adapterTarget.notifyDataSetChanged();

                            // An emptied source list shows its placeholder, and a drop onto a
                            // placeholder hides it.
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

                            // Tells the owner that the lists have changed; this is skipped when no
                            // Listener was given.
                            if (listener != null)
                                listener.onFinishDrop();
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
