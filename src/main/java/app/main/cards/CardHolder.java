/*
 * Base for every card view holder: it inflates the given layout against the fragment's
 * RecyclerView, and each subclass redraws itself in refresh.
 */
package app.main.cards;

import app.ui.holder.BaseViewHolder2;

public abstract class CardHolder extends BaseViewHolder2 {

    public abstract void refresh();

    public CardHolder(CityFragment fragment, int layoutRes) {
        super(fragment.getActivity().getLayoutInflater().inflate(layoutRes, fragment.recyclerView, false));
    }

}
