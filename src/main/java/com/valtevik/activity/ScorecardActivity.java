/*
 * Shows the player's scorecard after a quiz round. It reads the score that was sent and an origin
 * tag from the launching intent, posts the score to the server, and fills the layout from the
 * server's reply. onCreate runs a fixed sequence: bind views, read extras, hide the content root,
 * attach listeners, start the request, then set up Facebook sharing and the like view. The content
 * is revealed only when a successful reply reaches setData, which styles the screen in one of four
 * ways chosen by the origin tag. Facebook and WhatsApp sharing both use text built from that
 * reply, and a failed or offline request shows a try-again label that reruns it.
 */
package com.valtevik.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.valtevik.R;
import com.valtevik.models.QualifierOrChampionshipDataModel;
import com.valtevik.models.QuestionModel;
import com.valtevik.models.ScorecardObtainedModel;
import com.valtevik.models.ScorecardSentModel;
import com.valtevik.network.HttpRequestHandler;
import com.valtevik.network.api.ApiCall;
import com.valtevik.network.apicall.ScorecardApiCall;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.DialogUtil;
import com.valtevik.utils.NetworkUtills;
import com.valtevik.utils.Utils;

import java.util.ArrayList;

public class ScorecardActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView didYouEnjoyTv, titleTv, tryAgainTv, categoryNameTv, levelNameTv, scoreObtainedTv, totalQuestionsTv, wrongAnswersTv, totalTimeConsumedTv, resultDateTv, resultTv, resultDateOrChampionshipNameTv, suggestionOrChampionshipNameTv, categoryTypeTv;
    private Button editBtn, playOrContinueBtn;
    private ImageView backIv;
    private Button getAFinisherBtn;
    private TextView playAgainOrContinueTv;
    /**
     * Holds the score values read from the intent; they are the inputs to the server request, and
     * setData also reads its time consumed.
     */
    private ArrayList<QuestionModel> arrayListQuestions;
    private QualifierOrChampionshipDataModel model;
    private ScorecardSentModel scorecardSentModel;
    /**
     * Null until a successful reply arrives; setData and getScorecardString both read it, so
     * neither may run before then.
     */
    private ScorecardObtainedModel scorecardObtainedFromServer;
    private LinearLayout root, totalTimeConsumedContainer, rootOfShareBtns, fbShareLL, whatsappShareLL;
    /**
     * fromWhichCategory is the origin tag that picks the setData branch; myScore is rebuilt by
     * each getScorecardString call as "score/max", so 7 and 10 give "7/10".
     */
    private String fromWhichCategory, myScore;

    private ShareDialog shareDialog;
    /**
     * Gets activity results forwarded from onActivityResult so that callbacks registered on the
     * share dialog can fire.
     */
    private CallbackManager callbackManager;
    private LoginManager loginManager;
    private ShareButton fbShareBtn;
    /**
     * Bound in facbookWork rather than getIds, so it is only set once onCreate has reached its
     * last step.
     */
    private LikeView likeView;
    private TextView notHappyTv;


    /**
     * getIds must come first because every later step uses the bound views. getDataFromBundle must
     * come before the request because the request is built from scorecardSentModel. setData also
     * uses likeView, which is bound only in facbookWork, so the reply has to be handled after
     * onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scorecard_qualifier);
        // Hides the status bar so the scorecard fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getIds();
        getDataFromBundle();
        initializations();
        handleListener();
        scoreCardObtainApiCall();
        facbookWork();
    }

    /**
     * Needs scorecardObtainedFromServer to be set. The common fields are filled first. The four
     * tag checks are separate ifs on distinct strings, so at most one branch runs. An unknown tag
     * leaves the screen with only the common fields and the layout's own styling.
     */
    private void setData() {
        root.setVisibility(View.VISIBLE);
        didYouEnjoyTv.setVisibility(View.VISIBLE);
        likeView.setVisibility(View.VISIBLE);
        categoryNameTv.setText(scorecardObtainedFromServer.getCategoryName());
        levelNameTv.setText(scorecardObtainedFromServer.getLevelName());
        scoreObtainedTv.setText(scorecardObtainedFromServer.getScoreObtained());
        totalQuestionsTv.setText(scorecardObtainedFromServer.getMaximumMarks());
        wrongAnswersTv.setText(scorecardObtainedFromServer.getWrongAnswers());

        // Daily battle: the time row is hidden, but its text is still filled. The result line
        // shows the announcement date in yellow. There is no finisher button, and sharing stays
        // available.
        if (fromWhichCategory.equals("FROM_DAILY_BATTLE")) {
            levelNameTv.setTextColor(ContextCompat.getColor(this, R.color.yello));
            totalTimeConsumedContainer.setVisibility(View.GONE);
            totalTimeConsumedTv.setText(AppUtils.getFormattedTime(scorecardSentModel.getTotalTimeConsumed()));
            resultTv.setText(R.string.result_of_this_match);
            resultTv.setTextSize(22);
            resultDateTv.setText(scorecardObtainedFromServer.getResultAnnouncementDate());
            resultDateTv.setTextSize(22);
            resultDateTv.setTextColor(ContextCompat.getColor(this, R.color.yello));
            suggestionOrChampionshipNameTv.setText(R.string.not_happy_with_score);
            suggestionOrChampionshipNameTv.setTextSize(15);
            categoryTypeTv.setVisibility(View.GONE);
            getAFinisherBtn.setVisibility(View.GONE);
            getAFinisherBtn.setTextSize(26);

            playAgainOrContinueTv.setTextSize(26);
            playAgainOrContinueTv.setText(R.string.play_again);
            rootOfShareBtns.setVisibility(View.VISIBLE);

            // In every branch the play-again or continue button just closes this screen, returning
            // to whatever screen launched it.
            playAgainOrContinueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // Failed qualifier: this is the only branch that shows the finisher button and hides the
        // share row.
        if (fromWhichCategory.equals("FROM_FAILED_QUALIFIER")) {
            levelNameTv.setTextColor(ContextCompat.getColor(this, R.color.grey_light));
            totalTimeConsumedContainer.setVisibility(View.GONE);
            totalTimeConsumedTv.setText(AppUtils.getFormattedTime(scorecardSentModel.getTotalTimeConsumed()));
            resultTv.setText(R.string.failed);
            resultTv.setTextSize(27);
            resultTv.setTextColor(ContextCompat.getColor(this, R.color.yello));
            // Puts the server's passing mark into the hint, so a passing mark of 6 gives "Score at
            // least 6 to qualify for the Championship".
            resultDateTv.setText("Score at least " + scorecardObtainedFromServer.getPassingMarks() + " to qualify for the Championship");
            resultDateTv.setTextSize(22);
            resultDateTv.setTypeface(null, Typeface.BOLD);
            suggestionOrChampionshipNameTv.setText(R.string.we_suggest);
            suggestionOrChampionshipNameTv.setTypeface(setFontOpenSansBoldItalic());
            suggestionOrChampionshipNameTv.setTextSize(16);
            categoryTypeTv.setVisibility(View.GONE);
            getAFinisherBtn.setVisibility(View.VISIBLE);
            getAFinisherBtn.setTextSize(30);
            getAFinisherBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openGetAFinisherActivity(ScorecardActivity.this);
                }
            });
            // This later call overrides the size of 30 set above, so the button ends up drawn at
            // 26.
            getAFinisherBtn.setTextSize(26);

            playAgainOrContinueTv.setTextSize(26);
            playAgainOrContinueTv.setText(R.string.play_again);
            playAgainOrContinueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            rootOfShareBtns.setVisibility(View.GONE);
        }

        // Passed qualifier: shows the category name in upper case with a fixed "CHAMPIONSHIP" line
        // beneath it, both in the bold asset font.
        if (fromWhichCategory.equals("FROM_PASSED_QUALIFIER")) {
            levelNameTv.setTextColor(ContextCompat.getColor(this, R.color.grey_light));
            totalTimeConsumedContainer.setVisibility(View.GONE);
            totalTimeConsumedTv.setText(AppUtils.getFormattedTime(scorecardSentModel.getTotalTimeConsumed()));
            resultTv.setText(R.string.congratulations);
            resultTv.setTextSize(25);
            resultTv.setTypeface(null, Typeface.BOLD);
            resultTv.setTextColor(ContextCompat.getColor(this, R.color.yello));
            resultDateTv.setText(R.string.you_are_now_qualified);
            resultDateTv.setTextSize(20);
            // toUpperCase uses the device's default locale, so the result can vary with the
            // language settings.
            suggestionOrChampionshipNameTv.setText(scorecardObtainedFromServer.getCategoryName().toUpperCase());
            suggestionOrChampionshipNameTv.setTextSize(30);
            suggestionOrChampionshipNameTv.setTypeface(setFontAgencyBold());
            categoryTypeTv.setVisibility(View.VISIBLE);
            categoryTypeTv.setText("CHAMPIONSHIP");
            categoryTypeTv.setTypeface(setFontAgencyBold());
            categoryTypeTv.setTextSize(30);
            categoryTypeTv.setTextColor(ContextCompat.getColor(this, R.color.yello));
            getAFinisherBtn.setVisibility(View.GONE);
            getAFinisherBtn.setTextSize(26);
            playAgainOrContinueTv.setTextSize(26);
            playAgainOrContinueTv.setText(R.string.continue_text);
            playAgainOrContinueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            rootOfShareBtns.setVisibility(View.VISIBLE);

        }

        // Championship: this is the only branch that shows the time row, tinted yellow. It hides
        // the suggestion line instead of restyling it.
        if (fromWhichCategory.equals("FROM_CHAMPIONSHIP")) {
            levelNameTv.setTextColor(ContextCompat.getColor(this, R.color.yello));
            totalTimeConsumedContainer.setVisibility(View.VISIBLE);
            totalTimeConsumedTv.setText(AppUtils.getFormattedTime(scorecardSentModel.getTotalTimeConsumed()));
            totalTimeConsumedTv.setTextColor(ContextCompat.getColor(this, R.color.yello));
            resultTv.setText(R.string.result_of_this_match);
            resultTv.setTextSize(22);
            resultDateTv.setText(scorecardObtainedFromServer.getResultAnnouncementDate());
            resultDateTv.setTextColor(ContextCompat.getColor(this, R.color.yello));
            suggestionOrChampionshipNameTv.setVisibility(View.GONE);
            categoryTypeTv.setVisibility(View.GONE);
            getAFinisherBtn.setVisibility(View.GONE);
            getAFinisherBtn.setTextSize(26);

            playAgainOrContinueTv.setTextSize(26);
            playAgainOrContinueTv.setText(R.string.continue_text);
            playAgainOrContinueTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            rootOfShareBtns.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The SDK is initialized before the callback manager is created. The share container is looked
     * up again here so this click listener can be attached to it.
     */
    private void facbookWork() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        fbShareLL = (LinearLayout) findViewById(R.id.ll_fb_share);
        fbShareLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new ShareDialog and registers a new callback. Only success has
                // an action, a console print, and cancel and error are ignored.
                shareDialog = new ShareDialog(ScorecardActivity.this);
                shareDialog.registerCallback(callbackManager,
                        new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                System.out.println("hi");
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onError(FacebookException error) {
                            }
                        });
                // If the platform cannot show a link share, the tap does nothing and gives no
                // message.
                if (ShareDialog.canShow(ShareLinkContent.class)) {

                    // The description is the same text sent through WhatsApp. It reads the server
                    // reply, so it depends on that reply having arrived.
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentTitle("Ultimate Wrestling Quiz")
                            .setContentDescription(getScorecardString())
                            .setContentUrl(Uri.parse("https://www.quizapp.example"))
                            .setImageUrl(Uri.parse("http://quizapp.example/images/share.jpg"))
                            .build();


                    shareDialog.show(linkContent);
                }
            }
        });

        likeView = (LikeView) findViewById(R.id.like_view);
        // Points the like view at a fixed page object, not at anything tied to the current score.
        likeView.setObjectIdAndType(
                "https://www.facebook.com/ExampleQuizPage/",
                LikeView.ObjectType.PAGE);
    }

    /**
     * Picks the connecting phrase from the server's level name. "DAILY BATTLE" and "CHAMPIONSHIP"
     * share one phrase. Any other name leaves helpingText null, and string concatenation then
     * writes "null" into the message.
     */
    private String getScorecardString() {
        myScore = scorecardObtainedFromServer.getScoreObtained() + "/" + scorecardObtainedFromServer.getMaximumMarks();
        String helpingText = null;
        if (scorecardObtainedFromServer.getLevelName().equals("DAILY BATTLE"))
            helpingText = " in this week's ";
        else if (scorecardObtainedFromServer.getLevelName().equals("QUALIFIER"))
            helpingText = " and qualified for ";
        else if (scorecardObtainedFromServer.getLevelName().equals("CHAMPIONSHIP"))
            helpingText = " in this week's ";

        return "Hey, I scored " + myScore + helpingText + scorecardObtainedFromServer.getCategoryName()
                + " " + scorecardSentModel.getCategoryType() + "! I challenge you for a match on the UWQ App. Get it here - http://play.google.com/store/apps/details?id=" + getPackageName();

    }

    /**
     * Hides the content root until data arrives and sets up the shared title bar for this screen:
     * back arrow shown, edit button hidden.
     */
    private void initializations() {
        root.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        editBtn.setVisibility(View.GONE);
        titleTv.setText(R.string.scorecard);
    }

    /**
     * Public and reentrant, and the try-again label calls it again. Each call checks connectivity,
     * shows a progress dialog, and sends the four sent-model values. The reply leads to one of
     * three outcomes: server error, data, or transport failure.
     */
    public void scoreCardObtainApiCall() {
        if (NetworkUtills.getConnectivityStatus(ScorecardActivity.this) != NetworkUtills.TYPE_NOT_CONNECTED) {
            final ProgressDialog dialog = DialogUtil.getProgressDialog(ScorecardActivity.this);
            dialog.show();
            final ScorecardApiCall scorecardApiCall = new ScorecardApiCall(ScorecardActivity.this,
                    scorecardSentModel.getTotalScoreObtained(),
                    scorecardSentModel.getTotalTimeConsumed(),
                    scorecardSentModel.getIdsOfCorrectAnsweredQuestions(),
                    scorecardSentModel.getResult());
            HttpRequestHandler.getInstance(ScorecardActivity.this).executeRequest(scorecardApiCall, new ApiCall.OnApiCallCompleteListener() {
                @Override
                public void onComplete(Exception exception) {
                    // The dialog is hidden before the result is checked, so it closes on every
                    // outcome.
                    DialogUtil.hideProgressDialog(dialog);
                    if (exception == null) {
                        // Error reported by the server: the alert's action is empty and the
                        // try-again label keeps whatever visibility it already had.
                        if (scorecardApiCall.getError() != null) {
                            DialogUtil.showAlert(ScorecardActivity.this, scorecardApiCall.getError(), new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            // Any exception from getData or setData is caught and printed, which
                            // leaves the screen partly filled or still hidden.
                            try {
                                tryAgainTv.setVisibility(View.GONE);
                                scorecardObtainedFromServer = scorecardApiCall.getData();
                                setData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Transport failure: the label is shown so the user can retry, and
                        // Utils.handleError decides how to report the exception.
                        tryAgainTv.setVisibility(View.VISIBLE);
                        Utils.handleError(exception, ScorecardActivity.this);
                        exception.printStackTrace();
                    }
                }
            }, false);
        } else {
            // Offline: no request is made; the user gets an alert and the retry label.
            tryAgainTv.setVisibility(View.VISIBLE);
            DialogUtil.showAlert(ScorecardActivity.this, getString(R.string.internet_connection_not_found), new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * The activity itself handles these three views through onClick. The Facebook share container
     * gets its own listener in facbookWork.
     */
    private void handleListener() {
        backIv.setOnClickListener(this);
        whatsappShareLL.setOnClickListener(this);
        tryAgainTv.setOnClickListener(this);

    }

    /**
     * Each call loads the font file from the assets again, creating a new Typeface every time.
     */
    private Typeface setFontAgencyBold() {
        return Typeface.createFromAsset(getAssets(),
                "fonts/AGENCYB.TTF");
    }

    private Typeface setFontOpenSansBoldItalic() {
        return Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-BoldItalic_0.TTF");
    }

    private Typeface setFontOpenSansBold() {
        return Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Bold_0.TTF");
    }

    /**
     * Uses the layout set in onCreate. The play-again view is cast to Button but kept in a
     * TextView field, which works because Button extends TextView.
     */
    private void getIds() {
        root = (LinearLayout) findViewById(R.id.sub_root);
        totalTimeConsumedContainer = (LinearLayout) findViewById(R.id.ll_total_time);
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        editBtn = (Button) findViewById(R.id.btn_edit);
        categoryNameTv = (TextView) findViewById(R.id.category_name);
        levelNameTv = (TextView) findViewById(R.id.level_name);
        scoreObtainedTv = (TextView) findViewById(R.id.scored_obtained);
        totalQuestionsTv = (TextView) findViewById(R.id.total_questions);
        wrongAnswersTv = (TextView) findViewById(R.id.wrong_answers);
        totalTimeConsumedTv = (TextView) findViewById(R.id.total_time_consumed);
        tryAgainTv = (TextView) findViewById(R.id.tv_try_again);

        resultTv = (TextView) findViewById(R.id.result);
        resultDateTv = (TextView) findViewById(R.id.result_date_or_score_atlease_or_qualified);
        suggestionOrChampionshipNameTv = (TextView) findViewById(R.id.not_happy_or_we_suggest_or_championship_name);
        categoryTypeTv = (TextView) findViewById(R.id.championship_type);
        getAFinisherBtn = (Button) findViewById(R.id.get_a_finisher);
        playAgainOrContinueTv = (Button) findViewById(R.id.play_again_or_play_now_or_continue);
        rootOfShareBtns = (LinearLayout) findViewById(R.id.root_of_share_btns);
        fbShareLL = (LinearLayout) findViewById(R.id.ll_fb_share);
        whatsappShareLL = (LinearLayout) findViewById(R.id.ll_whatsapp_share);
        didYouEnjoyTv = (TextView) findViewById(R.id.did_you_enjoy_tv);
    }

    /**
     * Both extras are required: the serialized score model and the origin tag that setData
     * switches on.
     */
    private void getDataFromBundle() {
        Bundle b = getIntent().getExtras();
        scorecardSentModel = (ScorecardSentModel) b.getSerializable("SERIALIZED_OBJECT");
        fromWhichCategory = b.getString("FROM_WHICH_CATEGORY");
    }

    /**
     * Dispatches on view id for the three views registered in handleListener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_whatsapp_share:
                // The package restriction sends plain text only to WhatsApp. If it is not
                // installed, startActivity throws ActivityNotFoundException, which becomes a short
                // toast.
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, getScorecardString());
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Please install WhatsApp first!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_try_again:
                // Reruns the whole request, including the connectivity check and the progress
                // dialog.
                scoreCardObtainApiCall();
                break;
        }
    }


    /**
     * Forwards results to the Facebook callback manager so share callbacks are delivered. The null
     * check covers a result that arrives before facbookWork has created it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);

    }
}
