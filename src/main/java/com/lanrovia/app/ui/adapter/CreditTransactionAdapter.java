/*
 * Binds a list of credit transactions to list rows, showing each one's name, date and signed
 * credit amount. getView reuses recycled rows and rewrites all three texts and the credit colour
 * for every position.
 */
package com.lanrovia.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.server.response.CreditTransactionResponse;

import java.util.List;

public class CreditTransactionAdapter extends BaseAdapter {
    List<CreditTransactionResponse> transactions;


    public CreditTransactionAdapter(List<CreditTransactionResponse> transactions) {
        this.transactions = transactions;
    }

    @Override
    public int getCount() {
        return transactions.size();
    }

    public CreditTransactionResponse getTransaction(int position) {
        return transactions.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTransaction(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_credit_transaction, parent, false);
        }

        ((TextView) convertView.findViewById(R.id.txtTransName)).setText(transactions.get(position).getTransName());
        ((TextView) convertView.findViewById(R.id.txtDate)).setText(transactions.get(position).getDatetime());
        // Only positive amounts get a "+" prefix and the active colour; zero and negative amounts
        // use the red colour and plain text, so 20 shows "+20", -5 shows "-5" and 0 shows "0" in
        // red.
        int credit = transactions.get(position).getCredit();
        if (credit > 0) {
            ((TextView) convertView.findViewById(R.id.txtCredit)).setTextColor(parent.getContext().getResources().getColor(R.color.main_menu_text_active));
            ((TextView) convertView.findViewById(R.id.txtCredit)).setText("+"+credit);
        } else {
            ((TextView) convertView.findViewById(R.id.txtCredit)).setTextColor(parent.getContext().getResources().getColor(R.color.menu_active_red));
            ((TextView) convertView.findViewById(R.id.txtCredit)).setText(String.valueOf(credit));
        }

        return convertView;
    }
}
