/*
 * Drives drag-to-reorder for the city list. Rows move only up or down, only in edit mode, and only
 * when the adapter holds at least two cities. Each move goes to the adapter's moveCity, and when a
 * drag ends clearView asks the adapter to save the new order. isDragging is true while a drag is
 * active, and the adapter reads it to hold off its delayed reload and any list replacement.
 */
package app.citymanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CityItemTouchCallback extends ItemTouchHelper.Callback {
    public boolean isDragging = false;

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        CityManagerAdapter adapter = (CityManagerAdapter) recyclerView.getAdapter();
        // An empty or single-city list has nothing to reorder, so the move is refused and the
        // adapter is left untouched.
        if (adapter == null|| adapter.getItemCount() <= 1)
            return false;

        if (adapter.editMode)
            adapter.moveCity(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        else
            return false;

        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Cleared before saveOrder runs, so the delayed runnable it posts does not see a drag
        // still in progress and skip its reload.
        isDragging = false;

        CityManagerAdapter adapter = (CityManagerAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.saveOrder();
        }
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Any action state other than drag clears the flag, including the idle state reported when
        // a drag ends.
        isDragging = ItemTouchHelper.ACTION_STATE_DRAG == actionState;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        CityManagerAdapter adapter = (CityManagerAdapter) recyclerView.getAdapter();
        // Returning 0 disables every gesture for the row. Below, swipe flags are 0 and only
        // vertical drag directions are allowed.
        if ( adapter == null || adapter.getItemCount() <= 1 || !adapter.editMode)
            return 0;

        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }
}
