package com.valtevik.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jirbo.adcolony.AdColonyAdapter;
import com.jirbo.adcolony.AdColonyBundleBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevik.R;
import com.valtevik.adapters.OptionsAdapter;
import com.valtevik.interfaces.BannerAdInterface;
import com.valtevik.interfaces.BuyInterface;
import com.valtevik.interfaces.RewardedInterstitialAdInterface;
import com.valtevik.models.CategoriesArrayListModel;
import com.valtevik.models.LevelDataModel;
import com.valtevik.models.OptionsModel;
import com.valtevik.models.QuestionModel;
import com.valtevik.models.QuestionsAndLifeLinesModel;
import com.valtevik.models.RewardModel;
import com.valtevik.models.ScorecardSentModel;
import com.valtevik.network.HttpRequestHandler;
import com.valtevik.network.api.ApiCall;
import com.valtevik.network.apicall.LifeLineFiftyFiftyApiCall;
import com.valtevik.network.apicall.LifeLineSwapItApiCall;
import com.valtevik.utils.AdUtils;
import com.valtevik.utils.AppUtils;
import com.valtevik.utils.Constants;
import com.valtevik.utils.CountDownTimer2;
import com.valtevik.utils.DialogUtil;
import com.valtevik.utils.NetworkUtills;
import com.valtevik.utils.SharedPreference;
import com.valtevik.utils.Singleton;
import com.valtevik.utils.Utils;
import com.valtevik.utils.customviews.AppDatabaseUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own click listener, as the callback for ad helpers (handleBannerAdd,
 * handleRewardedInterstitialAd) and as the receiver of purchase results (handleBuyInterface), so
 * all flow decisions meet in this class.
 */
public class QuestionActivity extends AppCompatActivity implements View.OnClickListener, BannerAdInterface,RewardedInterstitialAdInterface,BuyInterface {

    private RelativeLayout root;
    private LinearLayout questionLayout;
    private NestedScrollView scrollView;
    private RecyclerView recyclerView;

    private TextView currentQuestionNumTv;
    private TextView totalQuestionNumTv;
    private TextView currentQuestion;
    private TextView numberOfFiftyFiftyRemaining;
    private TextView numberOfSwappingsRemaining;
    private TextView timeRemainingTv;

    private TextView gameNameTv;
    private ImageView levelNameIv;
    private Button next;
    private Button finisher;
    private LinearLayout fiftyFiftyLayout;
    private LinearLayout swapItLayout;
    private LinearLayout backBtn;
    private ImageView questionImageIv;

    /**
     * Category and level lists come from AppDatabaseUtils, and positionOfCategories and
     * positionOfLevel index into them; every level-type check reads
     * arrayListLevels.get(positionOfLevel).
     */
    private ArrayList<CategoriesArrayListModel> arrayListCategories;
    private ArrayList<LevelDataModel> arrayListLevels;
    private int positionOfCategories;
    private int positionOfLevel;
    /**
     * The session's questions, in play order. Each entry also carries answer and timing results,
     * and a swap replaces an entry in place.
     */
    private ArrayList<QuestionModel> arrayListQuestions;
    /**
     * Seconds allowed per question, as text from the server model. In a championship, a value
     * above 0 selects the countdown and 0 or less selects the hidden count-up.
     */
    private String perQuestionTime;
    private OptionsAdapter adapter;
    /**
     * One-based number of the question on screen; currentQuestionIndex is always recomputed from
     * it in setQuestion, e.g. number 3 gives index 2.
     */
    private int currentQuestiontNumber = 1;
    private int currentQuestionIndex;
    private int currentScore = 0;
    /**
     * Comma-separated ids of every question served so far, including ones swapped in, sent with
     * each swap request.
     */
    private String stringOfQuestionIdsSendingToServer;
    private QuestionsAndLifeLinesModel questionsAndLifeLinesModel;
    private static final String FROM_GET_A_FINISHERS = "1";
    private InterstitialAd mInterstitialAd;
    private AppLovinInterstitialAdDialog interstitialAdDialog;
    private static final int DELAY = 5000;
    private CountDownTimer2 countDownTimer;
    /**
     * Seconds left on the current countdown, decremented once per tick;
     * currentQuestionsMiliseconds is the full timer length derived from it.
     */
    private long currentQuesRemainingTime;
    private long currentQuestionsMiliseconds;
    private boolean isActive = true;
    private String dailyBattleNameString;
    private String championshipFirstOrSecondRound;
    private String championshipNameString;

    private int timerValue;

    private TimerTask timerTaskForCountUpTimer;
    /** The thread that runs timerTaskForCountUpTimer; cancelled with it, so no thread lingers. */
    private Timer timerForCountUpTimer;
    /**
     * Running total of seconds across the whole session; it is never reset between questions, so
     * per-question time is measured against currentQuestionStartingTime.
     */
    private long globalTimeInSeconds = 0;
    /**
     * Value of globalTimeInSeconds when the current question's count-up started.
     */
    private long currentQuestionStartingTime = 0;
    private long timeTakenByCurrentQuestion = 0;

    private AppLovinIncentivizedInterstitial incentivizedInterstitial;

    private static QuestionActivity questionActivity;
    private RewardedVideoAd rewardedVideoAd;



    /**
     * Returns the static questionActivity, creating one with new on the first call; nothing else
     * in this class assigns that field.
     */
    public static QuestionActivity getInstance(){
        if (questionActivity == null) {
            questionActivity = new QuestionActivity();
        }
        return questionActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be inflated before getIds, and getIds, getDataFromBundle and initializations
        // must all run before setData, because setQuestion reads both views and question data.
        setContentView(R.layout.activity_question);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getIds();
        getDataFromBundle();
        initializations();
        setData();
        handleListeners();
        handleAds();
    }

    /**
     * The banner is shown only to non-pro users, but the interstitial and rewarded video are set
     * up for everyone; whether they are shown is decided later, per user, in
     * goToNextQuestionOrScorecard.
     */
    private void handleAds() {
        if(!SharedPreference.isProUser(QuestionActivity.this)) {
            AdUtils.setBannerAd(QuestionActivity.this, root);
        }
        AdUtils.loadInterstitialAd(QuestionActivity.this,QuestionActivity.this);
        setRewardedInterstitialAd(QuestionActivity.this,QuestionActivity.this);
        AppLovinSdk.initializeSdk(this);
    }

    private void initializations() {
        // Seeds the id list from the initial questions, so it must run after getDataFromBundle has
        // filled arrayListQuestions.
        stringOfQuestionIdsSendingToServer = getQuestionsIds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(rewardedVideoAd!=null)
            rewardedVideoAd.resume(this);
        /** if the user comes back from buying finishers during a timed championship question, the count down timer continues */
        if(isBuyOptionClicked){
            if(arrayListLevels.get(positionOfLevel).getLevelType().equals("CHAMPIONSHIP")) {
                // perQuestionTime must parse as an integer here, unlike getIntFromStr, which falls
                // back to 0.
                if (Integer.valueOf(perQuestionTime) > 0) {
                    resumeCountDownTimer();
                    isBuyOptionClicked = false;
                }
            }
        }

        System.out.println(" from life onResume()");
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(rewardedVideoAd!=null)
            rewardedVideoAd.pause(this);
        System.out.println(" from life onPause()");
    }
    @Override
    protected void onStart() {
        super.onStart();
        System.out.println(" from life onStart()");
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println(" from life onRestart()");
    }
    @Override
    protected void onStop() {
        super.onStop();
        System.out.println(" from life onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timers stops ticks from touching views or advancing after the activity is
        // gone, and ends the count-up's thread.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (timerTaskForCountUpTimer != null) {
            timerTaskForCountUpTimer.cancel();
            timerForCountUpTimer.cancel();
        }
        if(rewardedVideoAd!=null)
            rewardedVideoAd.destroy(this);
    }

    /**
     * Sets the header from the selected category and level, then shows the first question. Any
     * exception while reading category or level is swallowed, leaving the header as laid out, and
     * setQuestion still runs.
     */
    private void setData() {
        try {
            gameNameTv.setText(arrayListCategories.get(positionOfCategories).getCategoryName());
            if (arrayListLevels.get(positionOfLevel).getLevelType().equals("DAILY BATTLE")) {
                levelNameIv.setImageResource(R.mipmap.daily_battle);
            } else if (arrayListLevels.get(positionOfLevel).getLevelType().equals("QUALIFIER")) {
                levelNameIv.setImageResource(R.mipmap.qualifier);
            } else if (arrayListLevels.get(positionOfLevel).getLevelType().equals("CHAMPIONSHIP")) {
                levelNameIv.setImageResource(R.mipmap.championship);
            }
        }catch (Exception e){}
        setQuestion();
    }


    /**
     * Renders the question at currentQuestiontNumber and restarts its timer; it is called for the
     * first question, after each advance and after a swap.
     */
    private void setQuestion() {

        // Posting the scroll lets it run after the new content is laid out, so each question
        // starts at the top.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
        // Cancels any running countdown first, so a swap or an advance never leaves two countdowns
        // ticking.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        totalQuestionNumTv.setText(String.valueOf(arrayListQuestions.size()));
        currentQuestionNumTv.setText(String.valueOf(currentQuestiontNumber));
        currentQuestionIndex = (currentQuestiontNumber - 1);
        // Timer per level type: a daily battle shows a count-up, a qualifier counts up hidden, and
        // a championship counts down visibly when perQuestionTime is above 0 or otherwise counts
        // up hidden. Any other level type starts no timer.
        if (arrayListLevels.get(positionOfLevel).getLevelType().equals("DAILY BATTLE")){
            timeRemainingTv.setVisibility(View.VISIBLE);
            setCountUpTimer();
        }else if (arrayListLevels.get(positionOfLevel).getLevelType().equals("QUALIFIER")){
            timeRemainingTv.setVisibility(View.GONE);
            setCountUpTimer();
        } else if (arrayListLevels.get(positionOfLevel).getLevelType().equals("CHAMPIONSHIP")){
            if(Integer.valueOf(perQuestionTime)>0){
                timeRemainingTv.setVisibility(View.VISIBLE);
                setCountDownTimer();
            }else{
                setCountUpTimer();
                timeRemainingTv.setVisibility(View.GONE);
            }
        }
        setNumberOfFiftyFiftyLifeLine();
        setNumberOfSwapItLifeLine();
        currentQuestion.setText(arrayListQuestions.get(currentQuestionIndex).getQuestion());
        /** after going next question again 50-50 life line is used time false so that it can again be used */
        arrayListQuestions.get(currentQuestionIndex).setFifftyFifftyUsed(false);
        if (arrayListQuestions.get(currentQuestionIndex).getType().equals(Singleton.QUESTION_TYPE_TEXT)) {
            /** type text */
            questionImageIv.setVisibility(View.GONE);
        } else if (arrayListQuestions.get(currentQuestionIndex).getType().equals(Singleton.QUESTION_TYPE_IMAGE)) {
            /** type image */
            questionImageIv.setVisibility(View.VISIBLE);
            // An image question with an empty file path hides the image view instead of loading a
            // placeholder.
            if (!arrayListQuestions.get(currentQuestionIndex).getFile().isEmpty()) {
                questionImageIv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(arrayListQuestions.get(currentQuestionIndex).getFile(), questionImageIv, Utils.setPlaceholderImage(R.mipmap.profile_default_image));
            } else {
                questionImageIv.setVisibility(View.GONE);
            }
        } else if (arrayListQuestions.get(currentQuestionIndex).getType().equals(Singleton.QUESTION_TYPE_GIF)) {
            /** type gif */
            questionImageIv.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(arrayListQuestions.get(currentQuestionIndex).getFile())
                    .asGif()
                    .into(questionImageIv);
        }
        setOptionsAdapter();

    }

    /**
     * Starts a fresh per-second count-up on a java.util.Timer thread. It first cancels the
     * previous task and its Timer, then records the session total as this question's start. The
     * task runs at once and then every 1000 ms.
     */
    private void setCountUpTimer() {
        if(timerTaskForCountUpTimer!=null){
            timerTaskForCountUpTimer.cancel();
            timerForCountUpTimer.cancel();
        }
        timerForCountUpTimer = new Timer();
        currentQuestionStartingTime = globalTimeInSeconds;
        timerTaskForCountUpTimer = new TimerTask() {
            @Override
            public void run() {
                // The increment and formatting run on the timer thread; only view and model
                // updates are posted to the UI thread.
                globalTimeInSeconds = globalTimeInSeconds + 1;
                final String formattedTime = AppUtils.getFormattedTime(getStringFromLong(globalTimeInSeconds));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timeRemainingTv.setText(formattedTime);
                        // Per-question time is the session total minus this question's start. For
                        // example, with a start of 42, the third tick brings the total to 45 and
                        // records 3 seconds, because the first tick fires immediately.
                        timeTakenByCurrentQuestion = globalTimeInSeconds - currentQuestionStartingTime;
                        arrayListQuestions.get(currentQuestionIndex).setTimeConsumedPerQuestion(getStringFromLong(timeTakenByCurrentQuestion));
                    }
                });
                System.out.println(" jlllkj "+formattedTime);
            }
        };
        timerForCountUpTimer.scheduleAtFixedRate(timerTaskForCountUpTimer, 0, 1000);
    }


    /**
     * Counts down perQuestionTime seconds using CountDownTimer2, which can be paused and resumed
     * around purchases and videos. A non-numeric value yields 0 through getLongFromStr.
     */
    private void setCountDownTimer() {
        final long currentQuestionMaxTime = getLongFromStr(perQuestionTime);
        currentQuesRemainingTime = currentQuestionMaxTime;
        // Adds 1200 ms beyond the allowance. For example, 30 seconds gives a 31200 ms timer with
        // 1000 ms ticks.
        currentQuestionsMiliseconds = (currentQuesRemainingTime * 1000) + 1200;
        countDownTimer = new CountDownTimer2(currentQuestionsMiliseconds, 1000) {
            public void onTick(long millisUntilFinished) {
                System.out.print(" counter " + isActive + "  " + currentQuesRemainingTime);
                // While remaining seconds are at least 0, a tick shows them and records time taken
                // as the allowance minus remaining. For example, with 30 allowed and 27 remaining,
                // 3 seconds are recorded. Below 0 the display is pinned at 00:00.
                if (isActive && currentQuesRemainingTime>=0) {
                    timeRemainingTv.setText(AppUtils.getFormattedTime(getStringFromLong(currentQuesRemainingTime)));
                    timeTakenByCurrentQuestion = currentQuestionMaxTime - currentQuesRemainingTime;
                    arrayListQuestions.get(currentQuestionIndex).setTimeConsumedPerQuestion(getStringFromLong(timeTakenByCurrentQuestion));
                } else {
                    timeRemainingTv.setText("00:00");
                }
                currentQuesRemainingTime = currentQuesRemainingTime - 1;
            }

            // Expiry advances exactly as Next would, but without marking the question, so it keeps
            // whatever answeredRight value it already had.
            public void onFinish() {
                System.out.print(" counter finished");
                timeRemainingTv.setText("00:00");
                goToNextQuestionOrScorecard();
            }
        }.start();
    }

    /**
     * Shows the sum of the default and add-on pools; non-numeric counts add 0, e.g. "2" and "1"
     * show 3.
     */
    private void setNumberOfFiftyFiftyLifeLine() {
        int totalNumberOfFiftyFiftyLifeLines = getIntFromStr(questionsAndLifeLinesModel.getNumOfFiftyFiftyDefault()) + getIntFromStr(questionsAndLifeLinesModel.getNumOfFiftyFityAddOn());
        numberOfFiftyFiftyRemaining.setText(getStringFromInt(totalNumberOfFiftyFiftyLifeLines));
    }

    private void setNumberOfSwapItLifeLine() {
        int totalNumberOfSwapItLifeLines = getIntFromStr(questionsAndLifeLinesModel.getNumOfSwapItsDefault()) + getIntFromStr(questionsAndLifeLinesModel.getNumOfSwapItsAddOn());
        numberOfSwappingsRemaining.setText(getStringFromInt(totalNumberOfSwapItLifeLines));
    }

    /**
     * The question set and lifeline counts arrive as a serialized extra under
     * "SERIALIZED_OBJECT_2", while the category and level lists and the selected positions come
     * from AppDatabaseUtils. arrayListQuestions is taken from that same model, so later changes to
     * questions go through the list the model returns.
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        arrayListCategories = AppDatabaseUtils.getArrayListCategories(QuestionActivity.this);
        arrayListLevels = AppDatabaseUtils.getArrayListLevels(QuestionActivity.this);
        questionsAndLifeLinesModel = (QuestionsAndLifeLinesModel) bundle.getSerializable("SERIALIZED_OBJECT_2");
        arrayListQuestions = questionsAndLifeLinesModel.getArrayListQuestions();
        perQuestionTime = questionsAndLifeLinesModel.getPerQuestionTime();
        positionOfCategories = AppDatabaseUtils.getCategoryPosition();
        positionOfLevel = AppDatabaseUtils.getLevelPosition();
    }

    private void handleListeners() {
        next.setOnClickListener(this);
        fiftyFiftyLayout.setOnClickListener(this);
        swapItLayout.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        finisher.setOnClickListener(this);
    }

    /**
     * Builds a new adapter each time options change, so any earlier selection is dropped. Nested
     * scrolling is off so the list scrolls with the outer NestedScrollView.
     */
    private void setOptionsAdapter() {
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new OptionsAdapter(QuestionActivity.this, arrayListQuestions.get(currentQuestionIndex).getArrayListOptions());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(QuestionActivity.this));
    }

    /**
     * Maps the championship round flag to a level-type name; any other value, including an
     * unexpected flag, gives null.
     */
    private String getChampionshipFirstOrSecondRoundName(String championshipFirstOrSecondRound) {
        if (championshipFirstOrSecondRound.equals("CHAMPIONSHIP_PART_ONE_SELECTED")) {
            return "QUALIFIER";
        } else if (championshipFirstOrSecondRound.equals("CHAMPIONSHIP_PART_TWO_SELECTED")) {
            return "CHAMPIONSHIP_TYPE_VALUE";
        } else {
            return null;
        }
    }

    private void getIds() {
        root = (RelativeLayout) findViewById(R.id.root);
        questionLayout = (LinearLayout) findViewById(R.id.question_layout);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        currentQuestionNumTv = (TextView) findViewById(R.id.current_question_number);
        totalQuestionNumTv = (TextView) findViewById(R.id.total_question_number);
        currentQuestion = (TextView) findViewById(R.id.current_question);
        numberOfFiftyFiftyRemaining = (TextView) findViewById(R.id.number_of_fifty_fifty_remainings);
        numberOfSwappingsRemaining = (TextView) findViewById(R.id.number_of_swappings_remainings);
        timeRemainingTv = (TextView) findViewById(R.id.time_remaining);

        gameNameTv = (TextView) findViewById(R.id.category_name);
        levelNameIv = (ImageView) findViewById(R.id.iv_level_name);

        next = (Button) findViewById(R.id.next);
        finisher = (Button) findViewById(R.id.get_a_finisher);
        fiftyFiftyLayout = (LinearLayout) findViewById(R.id.ll_fifty_fifty);
        swapItLayout = (LinearLayout) findViewById(R.id.ll_swap_it);
        backBtn = (LinearLayout) findViewById(R.id.ll_back);
        questionImageIv = (ImageView) findViewById(R.id.iv_question_image);
    }

    /**
     * Dispatches the five buttons wired in handleListeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_back:
                showAlertToStopGame();
                break;

            case R.id.ll_fifty_fifty:
                int numberOfFiftyFiftyDefault = getIntFromStr(questionsAndLifeLinesModel.getNumOfFiftyFiftyDefault());
                int numberOfFiftyFiftyAddOns = getIntFromStr(questionsAndLifeLinesModel.getNumOfFiftyFityAddOn());
                // The fifty-fifty needs at least one lifeline in either pool and more than two
                // options. The default pool is tried before the add-on pool, and that pool's count
                // is passed along so the decrement lands on the same pool.
                if (numberOfFiftyFiftyDefault + numberOfFiftyFiftyAddOns > 0) {
                    if (arrayListQuestions.get(currentQuestionIndex).getArrayListOptions().size() > 2) {
                        if (numberOfFiftyFiftyDefault > 0) {
                            lifeLineFiftyFiftyApiCall(numberOfFiftyFiftyDefault, Singleton.TYPE_FIFTY_FIFTY_DEFAULT);
                        } else if (numberOfFiftyFiftyAddOns > 0) {
                            lifeLineFiftyFiftyApiCall(numberOfFiftyFiftyAddOns, Singleton.TYPE_FIFTY_FIFTY_ADD_ON);
                        }
                    } else {
                        DialogUtil.showAlert(this, "Sorry, you can only use this finisher when there are more than 2 options.", new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                } else {
                    DialogUtil.showAlert(this, getString(R.string.oops_you_are_out_of_stock), new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                break;
            case R.id.ll_swap_it:
                int numberOfSwapItsDefault = getIntFromStr(questionsAndLifeLinesModel.getNumOfSwapItsDefault());
                int numberOfSwapItsAddOns = getIntFromStr(questionsAndLifeLinesModel.getNumOfSwapItsAddOn());
                // A swap has no option-count condition; like the fifty-fifty, it draws from the
                // default pool first and then from the add-on pool.
                if (numberOfSwapItsDefault > 0) {
                    lifeLineSwapItApiCall(numberOfSwapItsDefault, Singleton.TYPE_SWAP_ITS_DEFAULT);
                } else if (numberOfSwapItsAddOns > 0) {
                    lifeLineSwapItApiCall(numberOfSwapItsAddOns, Singleton.TYPE_SWAP_IT_ADD_ON);
                } else {
                    DialogUtil.showAlert(this, getString(R.string.no_swap_it_life_line), new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
                break;
            case R.id.next:
                // An index of -1 from the adapter means no option is chosen; otherwise the chosen
                // option's choice number is compared as text with the question's correct choice.
                int selectedOption = adapter.getSelectedOptionNumber();
                if (selectedOption != -1) {
                    String selectedOptionNumber = arrayListQuestions.get(currentQuestionIndex).getArrayListOptions().get(selectedOption).getChoiceNumer();
                    if (selectedOptionNumber.equals(arrayListQuestions.get(currentQuestionIndex).getCorrectChoice())) {
                        arrayListQuestions.get(currentQuestionIndex).setAnsweredRight(true);
                        goToNextQuestionOrScorecard();
                        // Advancing rebuilds the adapter in setQuestion, so this reset acts on
                        // whichever adapter the field holds after the move.
                        adapter.resetSelectedOption();
                    } else {
                        arrayListQuestions.get(currentQuestionIndex).setAnsweredRight(false);
                        // Pro users see the wrong option marked for 500 ms before moving on; other
                        // users move on at once.
                        if(SharedPreference.isProUser(QuestionActivity.this)){
                            adapter.showWrongOption();
                            // Next stays disabled until the move, so a second tap can't queue a
                            // second move.
                            next.setEnabled(false);
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    next.setEnabled(true);
                                    goToNextQuestionOrScorecard();
                                    adapter.resetSelectedOption();
                                }
                            };
                            handler.postDelayed(runnable, 500);
                        }else{
                            goToNextQuestionOrScorecard();
                            adapter.resetSelectedOption();
                        }
                    }
                } else {
                    // With nothing chosen, confirming still advances but leaves answeredRight
                    // unset for this question, so the scorecard counts it by its existing value.
                    DialogUtil.showAlertWithOkAndCancelButton(this, getString(R.string.not_choosed_any_option), new Runnable() {
                        @Override
                        public void run() {
                            goToNextQuestionOrScorecard();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
                break;

            // Offers a purchase, a free video when the saved preference allows it, or cancel. The
            // dialog is not cancelable, so only these buttons close it.
            case R.id.get_a_finisher:
                final Dialog dialog = new Dialog(QuestionActivity.this);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_custom);
                TextView buyTv = (TextView) dialog.findViewById(R.id.tv_buy);
                TextView freeWatchTv = (TextView) dialog.findViewById(R.id.tv_free_watch);
                TextView cancelTv = (TextView) dialog.findViewById(R.id.tv_cancel);
                if(SharedPreference.isWatchVideoOptionAvailable(QuestionActivity.this)){
                    freeWatchTv.setVisibility(View.VISIBLE);
                }else{
                    freeWatchTv.setVisibility(View.GONE);
                }
                buyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is set before leaving so that onResume knows to resume the
                        // countdown that this click paused in a timed championship.
                        isBuyOptionClicked = true;
                        if(arrayListLevels.get(positionOfLevel).getLevelType().equals("CHAMPIONSHIP")) {
                            if (Integer.valueOf(perQuestionTime) > 0) {
                               pauseCountDownTimer();
                            }
                        }
                        AppUtils.openGetAFinisherActivity(QuestionActivity.this);
                        dialog.dismiss();
                    }
                });
                freeWatchTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag lets the rewarded video callbacks pause and resume the
                        // countdown, and watchType makes the video's completion grant lifelines
                        // rather than open the scorecard.
                        isWatchVideoOptionClicked = true;
                        watchType = "WATCH_AND_GET_PRICE";
                        showRewardedInterstitialAd(QuestionActivity.this,QuestionActivity.this);
                        dialog.dismiss();
                    }
                });
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                break;
        }
    }

    /**
     * Confirms before finishing; cancelling leaves the game and its timers running.
     */
    private void showAlertToStopGame() {
        DialogUtil.showAlertWithOkAndCancelButton(this, "Are you sure you want to stop playing?", new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Asks the server for a replacement question. It sends the category, level, pool type, every
     * id served so far and the current question's id, so the replacement can differ from all of
     * them. It does nothing but alert when there is no connectivity.
     */
    private void lifeLineSwapItApiCall(final int numOfSwapIts, final String typeOfSwapItLifeLine) {
        if(NetworkUtills.getConnectivityStatus(QuestionActivity.this)!=NetworkUtills.TYPE_NOT_CONNECTED){
            final ProgressDialog dialog = DialogUtil.getProgressDialog(this);
            dialog.show();

            final LifeLineSwapItApiCall swapItApiCall = new LifeLineSwapItApiCall(
                    this,
                    arrayListCategories.get(positionOfCategories).getCategoryId(),
                    arrayListLevels.get(positionOfLevel).getLevelId(),
                    typeOfSwapItLifeLine,
                    getStringOfQuestionIdsToSendServer(),
                    arrayListQuestions.get(currentQuestionIndex).getQuestionId());

            HttpRequestHandler.getInstance(this).executeRequest(swapItApiCall, new ApiCall.OnApiCallCompleteListener() {
                @Override
                public void onComplete(Exception e) {
                    // The progress dialog is hidden on every outcome before errors are examined.
                    DialogUtil.hideProgressDialog(dialog);

                    if (e == null) {
                        // A server-side error message is shown as is. Otherwise the returned
                        // question replaces the current one; an exception while reading or
                        // applying it is printed and leaves the question unchanged.
                        if (swapItApiCall.getError() != null) {
                            DialogUtil.showAlert(QuestionActivity.this, swapItApiCall.getError(), new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            try {
                                QuestionModel model = swapItApiCall.getData();
                                swapTheQuestion(typeOfSwapItLifeLine, numOfSwapIts, model);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        // Transport failures are passed to Utils.handleError and the lifeline
                        // count is left untouched.
                        Utils.handleError(e, QuestionActivity.this);
                        e.printStackTrace();
                    }
                }
            }, false);
        }else{
            DialogUtil.showAlert(this, getString(R.string.internet_connection_not_found), new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Asks the server for a reduced option list for the current question. The used flag is set
     * before the network check and request, so a second tap, an offline attempt or a failed
     * request still blocks another try until setQuestion clears it when a question is shown.
     */
    private void lifeLineFiftyFiftyApiCall(final int numOfFifftyFifty, final String typeOfFiftyFityLifeLine) {
        if (arrayListQuestions.get(currentQuestionIndex).isFifftyFifftyUsed() == false) {
            arrayListQuestions.get(currentQuestionIndex).setFifftyFifftyUsed(true);
            if(NetworkUtills.getConnectivityStatus(QuestionActivity.this)!=NetworkUtills.TYPE_NOT_CONNECTED){
                final ProgressDialog dialog = DialogUtil.getProgressDialog(this);
                dialog.show();
                final LifeLineFiftyFiftyApiCall fiftyFiftyApiCall = new LifeLineFiftyFiftyApiCall(
                        this,
                        arrayListCategories.get(positionOfCategories).getCategoryId(),
                        arrayListLevels.get(positionOfLevel).getLevelId(),
                        typeOfFiftyFityLifeLine,
                        arrayListQuestions.get(currentQuestionIndex).getQuestionId());

                HttpRequestHandler.getInstance(this).executeRequest(fiftyFiftyApiCall, new ApiCall.OnApiCallCompleteListener() {
                    @Override
                    public void onComplete(Exception e) {
                        DialogUtil.hideProgressDialog(dialog);

                        if (e == null) {
                            if (fiftyFiftyApiCall.getError() != null) {
                                DialogUtil.showAlert(QuestionActivity.this, fiftyFiftyApiCall.getError(), new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            } else {
                                try {
                                    ArrayList<OptionsModel> arrayListOptions = fiftyFiftyApiCall.getData();
                                    useFiftyFityLifeLine(typeOfFiftyFityLifeLine, numOfFifftyFifty, arrayListOptions);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            Utils.handleError(e, QuestionActivity.this);
                            e.printStackTrace();
                        }
                    }
                }, false);
            }else{
                DialogUtil.showAlert(this, getString(R.string.internet_connection_not_found), new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        } else {
            DialogUtil.showAlert(this, "Sorry, only one 50-50 life line is available per question.", new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Replaces the options with the server's list and takes one from the pool that was drawn on,
     * e.g. a default count of 2 becomes "1". The adapter is then rebuilt, which clears any
     * selection.
     */
    private void useFiftyFityLifeLine(String typeOfFiftyFiftyLifeLine, int numOfFiftyFifty, ArrayList<OptionsModel> arraListOptions) {
        arrayListQuestions.get(currentQuestionIndex).setArrayListOptions(arraListOptions);
        int remainingFiftyFiftyLifeLine = numOfFiftyFifty - 1;
        if (typeOfFiftyFiftyLifeLine.equals(Singleton.TYPE_FIFTY_FIFTY_DEFAULT)) {
            questionsAndLifeLinesModel.setNumOfFiftyFiftyDefault(getStringFromInt(remainingFiftyFiftyLifeLine));
        } else if (typeOfFiftyFiftyLifeLine.equals(Singleton.TYPE_FIFTY_FIFTY_ADD_ON)) {
            questionsAndLifeLinesModel.setNumOfFiftyFityAddOn(getStringFromInt(remainingFiftyFiftyLifeLine));
        }
        setNumberOfFiftyFiftyLifeLine();
        setOptionsAdapter();
    }

    /**
     * Joins all question ids with commas and strips the trailing one, e.g. ids 5, 9 and 12 give
     * "5,9,12"; an empty list gives "".
     */
    private String getQuestionsIds() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arrayListQuestions.size(); i++) {
            buffer.append(arrayListQuestions.get(i).getQuestionId() + ",");
        }
        return removeLastCharacter(buffer.toString());
    }

    /**
     * Appends a swapped-in id with a leading comma, e.g. "5,9,12" plus 40 gives "5,9,12,40". The
     * replaced id stays in the string, so later swaps exclude both.
     */
    private void setStringOfQuestionIdsToSendServer(String newId) {
        stringOfQuestionIdsSendingToServer = stringOfQuestionIdsSendingToServer + "," + newId;
    }

    private String getStringOfQuestionIdsToSendServer() {
        return stringOfQuestionIdsSendingToServer;
    }

    /**
     * Puts the new question at the same index, so the question number does not change. It records
     * the new id, decrements the pool that was drawn on, and re-renders, which restarts the
     * count-up start point or the full countdown for the new question.
     */
    private void swapTheQuestion(String typeOfSwapItLifeLine, int numOfSwapItLifeLines, QuestionModel model) {
        arrayListQuestions.set(currentQuestionIndex, model);
        setStringOfQuestionIdsToSendServer(model.getQuestionId());
        int remainingSwapItLifeLine = numOfSwapItLifeLines - 1;
        if (typeOfSwapItLifeLine.equals(Singleton.TYPE_SWAP_ITS_DEFAULT)) {
            questionsAndLifeLinesModel.setNumOfSwapItsDefault(getStringFromInt(remainingSwapItLifeLine));
        } else if (typeOfSwapItLifeLine.equals(Singleton.TYPE_SWAP_IT_ADD_ON)) {
            questionsAndLifeLinesModel.setNumOfSwapItsAddOn(getStringFromInt(remainingSwapItLifeLine));
        }
        setNumberOfSwapItLifeLine();
        setQuestion();
    }


    /**
     * Stops the count-up task and the countdown before deciding, so no tick records time against
     * the next question.
     */
    private void goToNextQuestionOrScorecard() {
        if(timerTaskForCountUpTimer!=null){
            timerTaskForCountUpTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (currentQuestiontNumber < arrayListQuestions.size()) {
            // After every tenth question (index 9, 19, ...), non-pro users get an interstitial and
            // this activity is passed as its callback; handleBannerAdd then advances. For example,
            // with 20 questions, finishing question 10 shows the ad, while finishing question 20
            // goes to the scorecard branch.
            if((currentQuestionIndex+1)%10==0){
                if(!SharedPreference.isProUser(QuestionActivity.this)) {
                    AdUtils.showInterstitialAdd(QuestionActivity.this, QuestionActivity.this);
                }else{
                    goToNextQuestions();
                }
            }else{
                goToNextQuestions();
            }
        } else {
            // watchType must be set before the rewarded video is shown, because both the close
            // callback and the no-video path read it to choose the scorecard.
            watchType = "WATCH_AND_GOTO_SCORECARD";
            if(!SharedPreference.isProUser(QuestionActivity.this)){
                showRewardedInterstitialAd(QuestionActivity.this,QuestionActivity.this);
            }else{
                goToScorecard();
            }
        }
    }

    /**
     * Scores the session and opens ScorecardActivity. passingMarks must parse as an integer. For
     * example, 10 questions with 7 right and passing marks of 6 give score 7, 3 wrong and result
     * "1".
     */
    private void goToScorecard() {
        int passingMarks = Integer.valueOf(arrayListLevels.get(positionOfLevel).getPassingMarks());
        int scoreObtained = 0;
        int wrongAnswers = 0;
        String idsOfCorrectAnsweredQuestions = getIdsOfCorrectAnsweredQuestions();
        int totalTimeConsumed = 0;
        for (int i = 0; i < arrayListQuestions.size(); i++) {
            // Any question not marked right, including ones never answered, counts as wrong.
            if (arrayListQuestions.get(i).isAnsweredRight() == true) {
                scoreObtained = scoreObtained + 1;
            } else {
                wrongAnswers = wrongAnswers + 1;
            }
            // Total time sums each question's recorded seconds; a question with no recorded or
            // non-numeric time adds 0.
            totalTimeConsumed = totalTimeConsumed + getIntFromStr(arrayListQuestions.get(i).getTimeConsumedPerQuestion());
        }
        String result;
        if (scoreObtained >= passingMarks) {
            result = "1";
        } else {
            result = "0";
        }
        ScorecardSentModel scorecardSentModel = new ScorecardSentModel();
        scorecardSentModel.setCategoryType(arrayListCategories.get(positionOfCategories).getCategoryType());
        scorecardSentModel.setTotalNumberOfQuestion(getStringFromInt(arrayListQuestions.size()));
        scorecardSentModel.setCutOff(String.valueOf(passingMarks));
        scorecardSentModel.setTotalScoreObtained(getStringFromInt(scoreObtained));
        scorecardSentModel.setNumberOfWrongAnswered(getStringFromInt(wrongAnswers));
        scorecardSentModel.setIdsOfCorrectAnsweredQuestions(idsOfCorrectAnsweredQuestions);
        scorecardSentModel.setTotalTimeConsumed(getStringFromInt(totalTimeConsumed));
        scorecardSentModel.setResult(result);
        Intent intent = new Intent(QuestionActivity.this, ScorecardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("SERIALIZED_OBJECT", scorecardSentModel);
        // The scorecard's source key depends on level type, and a qualifier is further split by
        // pass or fail; other level types put no key in the bundle.
        if (arrayListLevels.get(positionOfLevel).getLevelType().equals("DAILY BATTLE")) {
            bundle.putString("FROM_WHICH_CATEGORY", "FROM_DAILY_BATTLE");
        } else if (arrayListLevels.get(positionOfLevel).getLevelType().equals("QUALIFIER")) {
            if (scorecardSentModel.getResult().equals("0")) {
                bundle.putString("FROM_WHICH_CATEGORY", "FROM_FAILED_QUALIFIER");
            } else if (scorecardSentModel.getResult().equals("1")) {
                bundle.putString("FROM_WHICH_CATEGORY", "FROM_PASSED_QUALIFIER");
            }
        } else if (arrayListLevels.get(positionOfLevel).getLevelType().equals("CHAMPIONSHIP")) {
            bundle.putString("FROM_WHICH_CATEGORY", "FROM_CHAMPIONSHIP");
        }
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes the quiz from the back stack, so Back from the scorecard does not
        // return to a finished session.
        finish();
    }

    /**
     * Same joining as getQuestionsIds but only for questions marked right; with none right it
     * returns "".
     */
    private String getIdsOfCorrectAnsweredQuestions() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arrayListQuestions.size(); i++) {
            if (arrayListQuestions.get(i).isAnsweredRight() == true) {
                buffer.append(arrayListQuestions.get(i).getQuestionId() + ",");
            }
        }
        return removeLastCharacter(buffer.toString());
    }

    /**
     * Strips exactly one trailing comma; null, empty, or text without a trailing comma is returned
     * unchanged.
     */
    private String removeLastCharacter(String str) {

        if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == ',') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Only the one-based number changes here; setQuestion derives the index from it.
     */
    private void goToNextQuestions() {
        currentQuestiontNumber = currentQuestiontNumber + 1;
        setQuestion();
    }

    private String getStringFromInt(int value) {
        String vaulueObtained = "";
        try {
            vaulueObtained = String.valueOf(value);
        } catch (Exception e) {
        }
        return vaulueObtained;
    }

    private String getStringFromLong(long value) {
        String vaulueObtained = "";
        try {
            vaulueObtained = String.valueOf(value);
        } catch (Exception e) {
        }
        return vaulueObtained;
    }

    /**
     * Falls back to 0 for null or non-numeric text, e.g. "abc" gives 0 and " 3" gives 0 because
     * Integer.valueOf does not trim.
     */
    private int getIntFromStr(String value) {
        Integer vaulueObtained = 0;
        try {
            vaulueObtained = Integer.valueOf(value);
        } catch (Exception e) {
        }
        return vaulueObtained;
    }

    /**
     * Same fallback as getIntFromStr but for long values, used for countdown seconds.
     */
    private long getLongFromStr(String value) {
        long vaulueObtained = 0;
        try {
            vaulueObtained = Long.parseLong(value);
        } catch (Exception e) {
        }
        return vaulueObtained;
    }

    /**
     * Builds a Google interstitial with the ad unit id from preferences, requesting test ads on
     * emulators. Closing it advances to the next question.
     */
    private void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(SharedPreference.getInterstitialAdId(QuestionActivity.this));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goToNextQuestions();
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the interstitial when loaded and starts loading a replacement; otherwise it advances
     * at once, so the flow never waits on an ad.
     */
    private void showInterstitialAdd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            loadInterstitialAd();
        } else {
            goToNextQuestions();
        }
    }

    @Override
    public void onBackPressed() {
        showAlertToStopGame();
    }

    /**
     * Called back after the every-tenth-question interstitial, and always advances exactly one
     * question.
     */
    @Override
    public void handleBannerAdd() {
        goToNextQuestions();
    }

    /**
     * Selects what happens when a rewarded video ends or is unavailable: "WATCH_AND_GET_PRICE"
     * comes from the finisher dialog, and "WATCH_AND_GOTO_SCORECARD" comes from finishing the last
     * question.
     */
    private String watchType;
    private boolean isBuyOptionClicked = false;
    private boolean isWatchVideoOptionClicked = false;
    /**
     * Initializes Mobile Ads, takes the shared rewarded video instance, wires its listener and
     * starts the first load. It must run before loadRewardedVideoAd, which uses rewardedVideoAd.
     */
    public void setRewardedInterstitialAd(Context context,final RewardedInterstitialAdInterface rewardedInterstitialAdInterface){
        MobileAds.initialize(context, Constants.getAppIdForAds());
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                System.out.println("");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                System.out.println("");

            }

            @Override
            public void onRewardedVideoStarted() {
                System.out.println("");
                // Only a video started from the finisher dialog pauses the timed championship
                // countdown.
                if(isWatchVideoOptionClicked){
                    if(arrayListLevels.get(positionOfLevel).getLevelType().equals("CHAMPIONSHIP")) {
                        if (Integer.valueOf(perQuestionTime) > 0) {
                            pauseCountDownTimer();
                        }
                    }
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // A video closed before its reward must not leave the countdown held; resuming a
                // countdown that is not paused does nothing.
                resumeCountDownTimer();
                // Each close reports watchType to the callback and preloads the next video, so a
                // later request can find one loaded.
                rewardedInterstitialAdInterface.handleRewardedInterstitialAd(watchType);
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // A granted reward also resumes the paused countdown and clears
                // isBuyOptionClicked, so onResume does not resume it a second time.
                if(isWatchVideoOptionClicked){
                    if(arrayListLevels.get(positionOfLevel).getLevelType().equals("CHAMPIONSHIP")) {
                        if (Integer.valueOf(perQuestionTime) > 0) {
                            resumeCountDownTimer();
                            isBuyOptionClicked = false;
                        }
                    }
                }
                rewardItem.getType();
                // The reward amount is sent as the count for both lifeline types, e.g. an amount
                // of 1 requests one fifty-fifty and one swap. This activity receives the result in
                // handleBuyInterface.
                String amount =  String.valueOf(rewardItem.getAmount());
                AppUtils.callToBuyApiCall(QuestionActivity.this,"1",SharedPreference.isProUser(QuestionActivity.this),amount,amount,QuestionActivity.this);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                System.out.println("");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                System.out.println("");
            }

        });
        loadRewardedVideoAd();
    }

    /**
     * Both helpers do nothing when no countdown has been created, e.g. in untimed levels.
     */
    private void resumeCountDownTimer() {
        if(countDownTimer!=null){
            countDownTimer.resume();
        }
    }

    private void pauseCountDownTimer() {
        if(countDownTimer!=null){
            countDownTimer.pause();
        }
    }

    /**
     * Loads a rewarded video with AdColony network extras and the ad unit id from preferences.
     * rewardedVideoAd must be non-null, so this must run after setRewardedInterstitialAd and not
     * after resetRewardedVideoAd.
     */
    public void loadRewardedVideoAd(){
        AdColonyBundleBuilder.setZoneId("YOUR_ADCOLONY_ZONE_ID");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdColonyAdapter.class, AdColonyBundleBuilder.build()).build();
        rewardedVideoAd.loadAd(SharedPreference.getVideoInterstitialAdId(this), adRequest);
    }

    /**
     * Shows the video only when one is loaded; otherwise handleNoVideoAvailability keeps the flow
     * going, so the end of the quiz never waits on an ad.
     */
    public void showRewardedInterstitialAd(Context context, final RewardedInterstitialAdInterface rewardedInterstitialAdInterface) {
        if(rewardedVideoAd!=null) {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            } else {
                handleNoVideoAvailability(context,rewardedInterstitialAdInterface);
            }
        }else{
            handleNoVideoAvailability(context,rewardedInterstitialAdInterface);
        }
    }

    /**
     * For the finisher request, the user is told no video is available before the callback runs;
     * for the end of the quiz the callback runs at once and leads to the scorecard. watchType must
     * be set before this runs, and both callers set it.
     */
    private void handleNoVideoAvailability(Context context,final RewardedInterstitialAdInterface rewardedInterstitialAdInterface) {
        if(watchType.equals("WATCH_AND_GET_PRICE")){
            DialogUtil.showAlert(context, "No Video Available.", new Runnable() {
                @Override
                public void run() {

                    rewardedInterstitialAdInterface.handleRewardedInterstitialAd(watchType);
                }
            });
        }else if(watchType.equals("WATCH_AND_GOTO_SCORECARD")){
            rewardedInterstitialAdInterface.handleRewardedInterstitialAd(watchType);
        }
    }

    public RewardedVideoAd getRewardedVideoAd() {
        return rewardedVideoAd;
    }

    public void resetRewardedVideoAd() {
        rewardedVideoAd = null;
    }

    @Override
    public void handleRewardedInterstitialAd(String type) {
        if(type.equals("WATCH_AND_GET_PRICE")){
        }else if(type.equals("WATCH_AND_GOTO_SCORECARD")){
            goToScorecard();
        }
    }

    /* implementation of BuyInterface */
    @Override
    public void handleBuyInterface(boolean isWatchVideoOptionAvailable,boolean isProUser ,String numOfFiffyFiftyEarned, String numOfSwapItEarned) {
        setLifeLines(isProUser,numOfFiffyFiftyEarned,numOfSwapItEarned);
        SharedPreference.setIsWatchVideoOptionAvailable(QuestionActivity.this,isWatchVideoOptionAvailable);
    }
    /**
     * Adds earned counts to the add-on pools only, e.g. an add-on of "1" plus "2" earned stores
     * "3". Integer.parseInt requires all four values to be numeric text, unlike getIntFromStr.
     */
    public void setLifeLines(boolean isProUser, String numOfFiffyFiftyEarned, String numOfSwapItEarned) {
        int newNumberOfAdOnFiftyFifty = Integer.parseInt(questionsAndLifeLinesModel.getNumOfFiftyFityAddOn()) + Integer.parseInt(numOfFiffyFiftyEarned);
        int newNumberOfAdOnSwapIt = Integer.parseInt(questionsAndLifeLinesModel.getNumOfSwapItsAddOn()) + Integer.parseInt(numOfSwapItEarned);
        questionsAndLifeLinesModel.setNumOfFiftyFityAddOn(String.valueOf(newNumberOfAdOnFiftyFifty));
        questionsAndLifeLinesModel.setNumOfSwapItsAddOn(String.valueOf(newNumberOfAdOnSwapIt));
        setNumberOfFiftyFiftyLifeLine();
        setNumberOfSwapItLifeLine();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with both request code and result code 25 is read; it carries a
        // RewardModel whose counts go to the add-on pools.
        if (requestCode == 25 && resultCode==25){

            Bundle bundle = data.getExtras();
            RewardModel rewardModel = (RewardModel) bundle.getSerializable(getString(R.string.serialized_object));
            setLifeLines(rewardModel.isProUser(),rewardModel.getNumOfFiftyFifty(),rewardModel.getNumOfSwapIts());
        }
    }
}
