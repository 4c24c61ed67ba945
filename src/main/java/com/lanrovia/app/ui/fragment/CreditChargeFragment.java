/*
 * Shows the list of charge items the user can buy, with a confirm button. Loading starts in
 * onCreate, before any view exists, and the items land in chargeItems while the adapter is
 * notified. The views are looked up and bound to that adapter later, in onActivityCreated. Both
 * listeners work on the fragment's shared adapter and list.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.ChargeItemResponse;
import com.lanrovia.app.ui.adapter.ChargeItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class CreditChargeFragment extends Fragment {
	
	ChargeItemAdapter chargeAdapter;
	ListView chargeList;
	private View.OnClickListener confirmListener = new ChargeConfirmListener(this);
	List<ChargeItemResponse> chargeItems = new ArrayList<ChargeItemResponse>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before the task starts, because the task notifies it when the
        // items arrive.
        chargeAdapter = new ChargeItemAdapter(chargeItems, 0);
        new LoadChargeItemsTask(this).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_credit_charge, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().findViewById(R.id.buttonConfirm).setOnClickListener(confirmListener);
     	chargeList = (ListView)getView().findViewById(R.id.listViewChargeItem);
        chargeList.setAdapter(chargeAdapter);
        chargeList.setOnItemClickListener(new ChargeItemClickListener(this));        
        
    }

}
