/*
 * Shows the common-questions screen. It sets up the image loader, shows an add button whose tap
 * listener gets this activity, and fills a ConsultationAdapter from ListFavoritesTask through
 * loadCallback.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.ConsultationAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.ListFavoritesTask;

public class QuestionsActivity extends BaseActivity {
    ConsultationAdapter questionsAdapter;
    ListView questionsList;
    private ListFavoritesTask questionsTask;
    private TextView titleText;
    private RelativeLayout questionsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.questions_layout);
        super.onCreate(savedInstanceState);
        initIntentFilter();
    }

    public void initIntentFilter() {
        // This runs before the adapter is built, because ConsultationAdapter receives the
        // inherited imageLoader field that this call prepares.
        initImageLoader(800);
        questionsList = (ListView) findViewById(R.id.questions_list);
        titleText = (TextView) findViewById(R.id.nav_bar_txt);
        titleText.setText("常见问题");
        questionsButton = (RelativeLayout) findViewById(R.id.questions_btn);
        questionsButton.setVisibility(View.VISIBLE);
        questionsButton.setOnClickListener(new QuestionsNewClickListener(this));
        questionsAdapter = new ConsultationAdapter(imageLoader,this);
        questionsList.setAdapter(questionsAdapter);
        questionsTask = new ListFavoritesTask(loadCallback);
        // The task is started once per onCreate. The list stays empty until loadCallback receives
        // its result.
        questionsTask.execute();
    }

    /**
     * This is initialized at construction, so it is set before initIntentFilter passes it to
     * ListFavoritesTask.
     */
    private BaseAsyncTask.ResultListener loadCallback = new QuestionsLoadCallback(this);
}
