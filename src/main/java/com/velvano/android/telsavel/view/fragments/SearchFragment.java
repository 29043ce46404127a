/*
 * Presents one attribute at a time, with its possible values in a three-column grid, and hands
 * each tap to SearchPresenter. Through the ViewRenderer interface the presenter calls
 * render(Attribute) to fill the header, render(List) to fill the grid, and renderResults to move
 * to the results screen. backPressed asks the presenter to undo the last selection. The help menu
 * entry shows the current attribute's help text in a dialog.
 */
package com.velvano.android.telsavel.view.fragments;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvano.android.telsavel.models.Attribute;
import com.velvano.android.telsavel.models.AttributeValue;
import com.velvano.android.telsavel.models.SearchData;
import com.velvano.android.telsavel.view.adapters.SerachingAttributeValuesAdapter;
import com.velvano.android.telsavel.view.presenters.SearchPresenter;

import java.util.List;

import my.telsavel.R;

import one.equinox.pillow.baseutil.StringUtil;

public class SearchFragment extends BaseFragment implements SearchPresenter.ViewRenderer, SerachingAttributeValuesAdapter.ItemSelectonListener {
    RecyclerView recyclerView;
    TextView attributeNameTextView;
    TextView attributeDescriptionTextView;

    SearchPresenter presenter;
    SerachingAttributeValuesAdapter adapter;
    Attribute attribute;

    public static SearchFragment getInstance() {
        return new SearchFragment();
    }

    public SearchFragment() {
    }

    @Override
    public SearchPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so getPresenter already returns it
        // while the base class's onCreate runs.
        presenter = new SearchPresenter(getContext());
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called and the help item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_attribute_value, container, false);
        // Views are injected before presenter.initialize, because render(Attribute) writes into
        // the two TextViews.
        ButterKnife.inject(this, view);
        // The adapter exists before initialize too, since render(List) calls adapter.setValues and
        // would fail on null if the presenter rendered during initialize.
        adapter = new SerachingAttributeValuesAdapter(getActivity(), this);
        presenter.initialize(this);
        // Lays the value cells out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        recyclerView.setAdapter(adapter);
        return view;
    }


    /**
     * Depends on attribute having been set by render(Attribute) first. Everything from the first
     * "<ul>" on is cut, so "<p>Cap</p><ul><li>a</li></ul>" shows only "Cap", rendered from HTML by
     * Html.fromHtml.
     */
    public void showHelp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String help = attribute.getHelp();
        if(help.contains("<ul>")) help = help.substring(0, help.indexOf("<ul>"));
        builder
                .setMessage(Html.fromHtml(help))
                .create().show();
    }

    @Override
    public void render(Attribute attribute) {
        // Kept so that showHelp can read the help of the attribute now on screen.
        this.attribute = attribute;
        attributeNameTextView.setText(attribute.getName());
        attributeDescriptionTextView.setText(StringUtil.capitalizeFirst(attribute.getDescription()));
    }

    @Override
    public void render(List<AttributeValue> values) {
        adapter.setValues(values);
    }

    @Override
    public void renderResults(SearchData searchData) {
        getNavigation().showResultFragment(searchData);
    }

    @Override
    public void onItemSelected(AttributeValue value) {
        presenter.selectValue(value);
    }

    /**
     * Not a framework callback: the host has to call it. The result is whatever unselectLastValue
     * reports.
     */
    public boolean backPressed() {
        return presenter.unselectLastValue();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Returning true marks the help item as handled; every other item id goes to the
            // superclass.
            case R.id.action_help:
                showHelp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated R.menu.search_fragment is expected to hold the R.id.action_help item that
        // onOptionsItemSelected handles.
        inflater.inflate(R.menu.search_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
