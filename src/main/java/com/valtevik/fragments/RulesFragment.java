/*
 * Shows the rules page in a web view under the shared header. onCreateView binds the header, web
 * view and progress bar, then initializations sets the title, hides back and edit, and has
 * AppUtils.loadUrlInWebView load a fixed address while the progress bar is shown.
 */
package com.valtevik.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtevik.R;
import com.valtevik.utils.AppUtils;

public class RulesFragment extends Fragment {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleTv;
    private Button editBtn;
    private ImageView backIv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rules, container, false);
        getId(view);
        initializations();
        return view;
    }

    private void getId(View view) {
        backIv = (ImageView) view.findViewById(R.id.iv_back);
        titleTv = (TextView) view.findViewById(R.id.tv_title);
        editBtn = (Button) view.findViewById(R.id.btn_edit);
        webView = (WebView)view.findViewById(R.id.webView);
        progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
    }

    private void initializations() {
        titleTv.setText(R.string.rules);
        backIv.setVisibility(View.GONE);
        titleTv.setVisibility(View.VISIBLE);
        // The shared header's edit button has no use on this read-only page.
        editBtn.setVisibility(View.GONE);
        AppUtils.loadUrlInWebView(getActivity(), webView, progressBar, "http://quizsite.example/rules");
    }
}
