/*
 * Fixes the spinner adapter's item type to String and forwards each constructor and
 * setListViewHeight unchanged to AbstractSpinerAdapter.
 */
package com.bradaza.gcsdk.adapter;

import android.content.Context;

import com.bradaza.gcsdk.view.SpinerPopWindow;

public class NormalSpinerAdapter  extends  AbstractSpinerAdapter<String>{


    public NormalSpinerAdapter(Context context, int popWindowHeight){
        super(context,popWindowHeight);
    }

    public NormalSpinerAdapter(Context context){
        super(context);
    }

    public NormalSpinerAdapter(Context context,SpinerPopWindow spinerPopWindow) {
        super(context,spinerPopWindow);

    }

    /**
     * Only delegates, so row heights behave exactly as in the base class.
     */
    @Override
    public void setListViewHeight(int popWindowHeight){
    	super.setListViewHeight(popWindowHeight);
    }

}
