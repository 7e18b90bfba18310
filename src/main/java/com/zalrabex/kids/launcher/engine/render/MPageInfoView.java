/*
 * Overlay that shows one of three states, loading, result or error, by switching three child
 * layouts inflated into this frame. Each show method makes the frame visible and leaves only its
 * own child visible, while hideAll hides the frame and every child. The two text setters update
 * their label and switch to that state, and tapping the error layout calls the registered
 * OnRetryListener.
 */
package com.zalrabex.kids.launcher.engine.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrabex.kids.launcher.R;

public class MPageInfoView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout loadingLayout;
    private LinearLayout resultLayout;
    private LinearLayout errorLayout;

    private TextView loadingText;
    private TextView resultText;

    private OnRetryListener retryListener;


    public MPageInfoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public MPageInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Runs from both constructors, so the child layouts and labels exist as soon as the view is
     * built; only errorLayout gets a click listener.
     */
    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.loading_page_info,this);
        loadingLayout = (LinearLayout)contentView.findViewById(R.id.loadingPage);
        loadingText= (TextView) loadingLayout.findViewById(R.id.loading_page_ing);
        resultLayout = (LinearLayout)contentView.findViewById(R.id.loadingResult);
        resultText = (TextView) resultLayout.findViewById(R.id.loading_page_result);
        errorLayout = (LinearLayout)contentView.findViewById(R.id.loadingError);
        errorLayout.setOnClickListener(this);
    }

    /**
     * The frame is hidden as well, which is why each show method first makes it visible again.
     */
    public void hideAll(){
        setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        resultLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
    }

    public void showLoading(){
        if(getVisibility()!=View.VISIBLE) {
            setVisibility(VISIBLE);
        }
        loadingLayout.setVisibility(VISIBLE);
        resultLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
    }

    /**
     * Besides changing the text, this switches to the loading state, hiding result and error.
     */
    public void setLoadingText(String text){
        loadingText.setText(text);
        showLoading();
    }

    public void showError(){
        if(getVisibility()!=View.VISIBLE) {
            setVisibility(VISIBLE);
        }
        errorLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        resultLayout.setVisibility(GONE);
    }

    public void showResult(){
        if(getVisibility()!=View.VISIBLE) {
            setVisibility(VISIBLE);
        }
        resultLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
    }

    /**
     * Besides changing the text, this switches to the result state.
     */
    public void setResultText(String text){
        resultText.setText(text);
        showResult();
    }

    public void setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public interface OnRetryListener{
        public void onRetry();
    }

    @Override
    public void onClick(View v) {
        // 重试
        if(v==errorLayout) {
            // setRetryListener must have been called before the error layout is tapped, because
            // the listener is called directly.
            retryListener.onRetry();
        }
    }
}
