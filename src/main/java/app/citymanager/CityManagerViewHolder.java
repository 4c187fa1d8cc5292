/*
 * Row holder for the city-manager list that adds a second tap target, the function icon. Its taps
 * are debounced and passed, along with the holder, to funcListener, while taps on the whole row go
 * to the base holder's listener.
 */
package app.citymanager;

import android.view.View;

import app.ui.holder.BaseViewHolder2;

import weather.ui.UiHelper;

import yong.tools.life.weather.R;

public class CityManagerViewHolder extends BaseViewHolder2 {

    public CityManagerViewHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.item_ac_manager_iv_func).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiHelper.isRapidTap()) {
                    return;
                }

                if (funcListener != null) {
                    funcListener.onFuncClick(CityManagerViewHolder.this);
                }
            }
        });
    }

    /**
     * Set by the adapter after construction; a function tap that arrives while it is null is
     * ignored.
     */
    public FuncClickListener funcListener;

    public void setFuncListener(FuncClickListener listener) {
        funcListener = listener;
    }


    public interface FuncClickListener {
        void onFuncClick(CityManagerViewHolder holder);
    }
}
