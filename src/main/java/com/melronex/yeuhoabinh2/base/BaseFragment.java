/*
 * Inflates a single WebView layout and gives subclasses helpers for it: turning on JavaScript,
 * calling page functions and loading HTML against an asset folder. Each helper finds the WebView
 * in the root kept by onCreateView, so they work only after that call.
 */
package com.melronex.yeuhoabinh2.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.turkeystudio.boibaithoivan.R;

import org.json.JSONObject;

import ads.AdStandIn;

public class BaseFragment extends Fragment {
    private View root;

    public View getRoot() {
        return root;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_webview, container, false);
        return root;
    }

    protected void initWebview() {
        webView().getSettings().setJavaScriptEnabled(true);
    }

    private WebView webView() {
        return root.findViewById(R.id.webView);
    }

    public class WebAppInterfaceBase {
        public void showInterstitialAds() {
            // The cast runs when the callback fires, so the object must also implement
            // WebviewInterface; doIt then runs on the UI thread.
            AdStandIn.INSTANCE.showInterstitial(getActivity(),
                    () -> getActivity().runOnUiThread(((WebviewInterface) this)::doIt));
        }

        public void sendToWebview(String function, String data) {
            // JSONObject.quote turns data into an escaped, quoted string literal, so ("rspData",
            // "") gives rspData("").
            webView().evaluateJavascript(function + "(" + JSONObject.quote(data) + ")", null);
        }

        public void loadDataWebView(String tag, String html) {
            webView().loadDataWithBaseURL("file:///android_asset/" + tag + "/", html, "text/html", "UTF-8", null);
        }
    }
}
