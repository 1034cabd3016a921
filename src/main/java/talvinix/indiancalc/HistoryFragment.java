/*
 * Builds the history list once, when the fragment's view is created, from every HistoryEntry read
 * through the application's shared DAO. Saves made afterwards appear only once a new view is
 * created.
 */
package talvinix.indiancalc;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import talvinix.indiancalc.model.HistoryEntry;
import talvinix.indiancalc.model.HistoryModelDao;

/**
 * Lists the saved calculations, newest first, each as its expression and result.
 */
public class HistoryFragment extends Fragment {
    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        HistoryModelDao historyDao = ((CalculatorApp) getActivity().getApplication()).historyRepository.historyDao;
        List<String> rows = new ArrayList<>();
        // Sorting by time and then by id keeps rows saved in the same millisecond newest first,
        // since later inserts get larger ids.
        for (HistoryEntry entry : historyDao.queryBuilder().orderDesc(HistoryModelDao.Properties.TimeInMillis, HistoryModelDao.Properties.Id).list()) {
            // A null expression or result shows up as the text null through string concatenation.
            rows.add(entry.expression + " = " + entry.result);
        }
        ((ListView) view.findViewById(R.id.history_list)).setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return view;
    }
}
