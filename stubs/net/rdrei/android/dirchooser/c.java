// Stand-in for DirectoryChooser's dialog: lists the folders of the current folder, enters one on
// a tap (".." goes up), and tells its activity (c.a) the chosen path or the cancel.
package net.rdrei.android.dirchooser;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the current folder's subfolders, sorted by path, with ".." first unless the folder has no
 * parent; a tap enters one, and OK or Cancel reports to the hosting activity, which must implement
 * c.a. Unlike the library's chooser, it has no button for making a new folder.
 */
public class c extends DialogFragment {
    private File current;
    private TextView pathView;
    private ArrayAdapter<String> folders;

    public interface a {
        void a(String path);

        void e();
    }

    public static c a(b config) {
        c chooser = new c();
        Bundle args = new Bundle();
        args.putSerializable("config", config);
        chooser.setArguments(args);
        return chooser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(getActivity());
        root.addView(pathView);
        ListView list = new ListView(getActivity());
        folders = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(folders);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = folders.getItem(position);
                open("..".equals(name) ? current.getParentFile() : new File(current, name));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button select = new Button(getActivity());
        select.setText(android.R.string.ok);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((a) getActivity()).a(current.getAbsolutePath());
            }
        });
        root.addView(select);
        Button cancel = new Button(getActivity());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((a) getActivity()).e();
            }
        });
        root.addView(cancel);
        open(new File(((b) getArguments().getSerializable("config")).initialDirectory));
        return root;
    }

    private void open(File folder) {
        current = folder;
        pathView.setText(folder.getAbsolutePath());
        List<String> names = new ArrayList<>();
        if (folder.getParentFile() != null) {
            names.add("..");
        }
        File[] children = folder.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    names.add(child.getName());
                }
            }
        }
        folders.clear();
        folders.addAll(names);
    }
}
