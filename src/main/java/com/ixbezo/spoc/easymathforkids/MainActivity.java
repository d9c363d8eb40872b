/*
 * Runs a one-screen arithmetic drill. setFormula picks a product, quotient, sum or difference and
 * hides one operand inside a bracketed sum or difference; the child types the two simplified
 * operands, the operator, and then the result. Keypad taps go through onClick into the two-digit
 * buffer inputData, and iData copies it into whichever field setFocus last chose. pushEnter checks
 * the operands and operator first, and only then unlocks the result field. A correct result adds a
 * star, and every sixth step of the star counter awards a hero picture. Difficulty is the easy or
 * normal limit set, saved in default shared preferences and reapplied each time the start screen
 * opens.
 */
package com.ixbezo.spoc.easymathforkids;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * keypadOn gates keypad handling in onClick. firstAnswerOk becomes true once both operands and
     * the operator match, and stays true while the result is being entered. focusAllowed is
     * cleared when the result field takes focus, so the operand fields can no longer be selected.
     */
    private Boolean keypadOn,firstAnswerOk, bracketFirst, easyMode, focusAllowed;
    private TextView resultText, inputText1, inputText2, formulaText1,
            formulaText2, formulaText3, operatorText1,
            operatorText2, focus;
    private LinearLayout operatorKeys;
    private String operatorSign, leftBracket1, leftBracket2,
            rightBracket1, rightBracket2, sign1, sign2;
    /**
     * starImageViews and heroImageViews hold view ids, and the other arrays hold drawable ids.
     * lastHeroImage keeps, for each hero slot, the heroImages index last shown there.
     */
    private int reviewImages[], starImages[], heroImages[],
            starImageViews[], heroImageViews[], lastHeroImage[];
    /**
     * formula* values are what setFormula generated and input* values are what was typed.
     * inputData is the digit buffer for the focused field. currentLimit1 bounds the multiplication
     * and division factors, currentLimit2 the addends, and currentLimit3 the subtraction minuend.
     */
    private Integer formulaOperand1, formulaOperand2, formulaResult,
            inputValue1, inputValue2, inputResult, randomIndex, slotIndex,
            inputData, count_stars, count_hero, currentLimit1,
            currentLimit2, currentLimit3;
    private TextView operatorInput;
    private ImageView currentHeroView, currentStarView,  imReview;
    /**
     * Each limit is passed to random.nextInt, so a limit L yields 0..L-1 before the offsets in
     * setFormula. For example, easyLimit1 of 2 gives factors 2 or 3, and normalLimit1 of 8 gives
     * 2..9.
     */
    private static final Integer easyLimit1 = 2, easyLimit2 = 14, easyLimit3= 11,
            normalLimit1= 8, normalLimit2 = 28, normalLimit3 = 25;
    Random random = new Random();
    private RelativeLayout startW, winW, instr;
    private Button easyOn, easyOff,normalOn, normalOff;
    private static SharedPreferences sharedPref;
    private AdView mAdView;
    /**
     * A stored true means easy mode. Changing this key string would make earlier saved choices
     * unreadable, so the game would fall back to the easy default.
     */
    public static final String KEY_EASY = "key_hard";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //------------------------------Actionbar--
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        //----------------------------------AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // loadAd is called right after initialize, without waiting for initialize's empty
        // completion callback.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // count_stars starts at one, so the setStars call below already shows the first star slot.
        // The order matters: setStars needs the arrays from setArray and the views from
        // setContentView.
        count_hero = 0;
        count_stars = 1;
        findViews();
        setArray();
        setStars();
        startOne();
    }
    //-------------------------Arrays
    private void setArray(){
    //------arrays of images
        starImages =  new int [] {
            R.drawable.s1, R.drawable.s2,R.drawable.s3,
                R.drawable.s4,R.drawable.s5};
        heroImages =  new int [] {
            R.drawable.sh1, R.drawable.sh2,R.drawable.sh3,
                R.drawable.sh4,R.drawable.sh5, R.drawable.sh6};
        //------array of images
        reviewImages =  new int [] {
            R.drawable.review1, R.drawable.review2,R.drawable.review3,
                R.drawable.review4,R.drawable.review5, R.drawable.review6};
        //----------------------array of stars------
        starImageViews = new int []{
            R.id.im01,R.id.im02,R.id.im03,R.id.im04,R.id.im05};
        heroImageViews = new int []{
            R.id.imH1,R.id.imH2,R.id.imH3,R.id.imH4};
        // 6 lies outside the heroImages indices 0..5, so the first picture picked for any slot
        // never counts as a repeat.
        lastHeroImage = new int []{6,6,6,6};
        // INVISIBLE rather than GONE keeps the layout space of the empty slots.
        hideViews(starImageViews);
        hideViews(heroImageViews);
    }
    //------------------------------------------------read SharedPreferences
    private void getSharedKey(){
        // With nothing saved, the game starts in easy mode.
        easyMode = sharedPref.getBoolean(KEY_EASY, true);
        if (easyMode) easy(); else normal();
    }
    /**
     * nextExercise runs before getSharedKey, which calls setFormula only after the limits are set. The
     * keypad stays off until the start button is pressed.
     */
    private void startOne() {
        nextExercise();
        keypadOn = false;
        winW.setVisibility(View.GONE);
        showStartScreen();
        instr.setVisibility(View.GONE);
        getSharedKey();
    }
    /**
     * Clears everything typed for the current exercise and puts focus on the first operand field.
     * It does not generate a formula, so callers follow it with setFormula, either directly or
     * through easy or normal.
     */
    private void nextExercise(){
        inputData = 0;
        inputValue1 = 0;
        inputValue2 = 0;
        inputResult = 0;
        // Starts the operand phase. pushEnter only checks the result after both operands and the
        // operator have passed.
        firstAnswerOk = false;
        focusAllowed =true;
        setFocus(inputText1);
        inputText1.setText(R.string.text_view);
        inputText2.setText(R.string.text_view);
        operatorInput.setText("(*/+-)");
        resultText.setText("");
        // The operator keys reappear here because setFocus hid them when the result field took
        // focus.
        operatorKeys.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.INVISIBLE);
    }
    //---------------------------------------------------------findViews
    private void findViews() {
        //result
        resultText = findViewById(R.id.tEcl);
        //input
        inputText1 = findViewById(R.id.tI1);
        inputText2 = findViewById(R.id.tI2);
        //operator
        operatorInput = findViewById(R.id.zI);
        //formula
        formulaText1 = findViewById(R.id.tE1);
        formulaText2 = findViewById(R.id.tE2);
        formulaText3 = findViewById(R.id.tE3);
        //operator signs
        operatorText1 = findViewById(R.id.zE1);
        operatorText2 = findViewById(R.id.zE2);
        //math
        operatorKeys = findViewById(R.id.lLbMath);
        //start
        startW = findViewById(R.id.start_w);
        winW = findViewById(R.id.win_w);
        instr = findViewById(R.id.instruction);
        easyOn = findViewById(R.id.easy_on);
        easyOff = findViewById(R.id.easy_off);
        normalOn = findViewById(R.id.normal_on);
        normalOff = findViewById(R.id.normal_off);
        imReview = findViewById(R.id.im_review);
    }
    //----------------------------------------------instruction
    private void showInstruction(){
        instr.setVisibility(View.VISIBLE);
    }
    //---------------------------------------------------visibil
    private void showStartScreen(){
        // A random review picture is chosen each time the start screen opens.
        randomIndex = new Random().nextInt(reviewImages.length);
        imReview.setImageResource(reviewImages[randomIndex]);
        startW.setVisibility(View.VISIBLE);
    }
    //--------------------------------------------onClick
    @Override
    public void onClick(View v) {
        // Screen buttons work at any time. The second switch below handles the keypad only while
        // keypadOn is set.
        switch (v.getId()) {
            case R.id.start_b:
                start();
                break;
            case R.id.b_instr_back:
                instr.setVisibility(View.GONE);
                break;
            case R.id.idea:
                showInstruction();
                break;
            // A mode's "off" button is the one visible while that mode is inactive. Tapping it
            // switches to that mode, saves it and deals a new formula.
            case R.id.easy_off:
                easy();
                break;
            case R.id.normal_off:
                normal();
                break;
            case R.id.im_review:
                // Opens this app's listing in the app store through a market URI.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.ixbezo.spoc.easymathforkids"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app store on this device: the tap does nothing.
                }
                break;
            // pushEnter already generated the next formula, so only the keypad needs re-enabling.
            case R.id.next_win:
                winW.setVisibility(View.GONE);
                start();
                break;
            case R.id.back_win:
                startOne();
                break;
            case R.id.exit_b:
                exit();
                break;
            default:
                break;
        }
        //----------------------------------Keyboard functions only if keypadOn==true
        if (keypadOn) {
            // The screen-button switch runs first, so a tap on start_b also arrives here with
            // keypadOn already true. It matches no keypad case.
            switch (v.getId()) {
                // Operator keys write the sign shown to the player, using x for multiplication to
                // match operatorSign, then move typing to the second operand.
                case (R.id.bT):
                    operatorInput.setText("x");
                    operatorInput.setBackground(getResources().getDrawable(R.drawable.border_a));
                    setFocus(inputText2);
                    break;
                case (R.id.bD):
                    operatorInput.setText("/");
                    operatorInput.setBackground(getResources().getDrawable(R.drawable.border_a));
                    setFocus(inputText2);
                    break;
                case (R.id.bP):
                    operatorInput.setText("+");
                    operatorInput.setBackground(getResources().getDrawable(R.drawable.border_a));
                    setFocus(inputText2);
                    break;
                case (R.id.bM):
                    operatorInput.setText("-");
                    operatorInput.setBackground(getResources().getDrawable(R.drawable.border_a));
                    setFocus(inputText2);
                    break;
                //---------numbers------------
                case (R.id.b0):
                    // Keeps only the last two digits typed. With the buffer at 12, pressing 3
                    // gives (12 % 10) * 10 + 3 = 23, so values stay within 0..99.
                    inputData = (inputData % 10) * 10 + 0;
                    iData(inputData);
                    break;
                case (R.id.b1):
                    inputData = (inputData % 10) * 10 + 1;
                    iData(inputData);
                    break;
                case (R.id.b2):
                    inputData = (inputData % 10) * 10 + 2;
                    iData(inputData);
                    break;
                case (R.id.b3):
                    inputData = (inputData % 10) * 10 + 3;
                    iData(inputData);
                    break;
                case (R.id.b4):
                    inputData = (inputData % 10) * 10 + 4;
                    iData(inputData);
                    break;
                case (R.id.b5):
                    inputData = (inputData % 10) * 10 + 5;
                    iData(inputData);
                    break;
                case (R.id.b6):
                    inputData = (inputData % 10) * 10 + 6;
                    iData(inputData);
                    break;
                case (R.id.b7):
                    inputData = (inputData % 10) * 10 + 7;
                    iData(inputData);
                    break;
                case (R.id.b8):
                    inputData = (inputData % 10) * 10 + 8;
                    iData(inputData);
                    break;
                case (R.id.b9):
                    inputData = (inputData % 10) * 10 + 9;
                    iData(inputData);
                    break;
                // clear last digit
                case (R.id.bC):
                    // Drops the last digit, so 23 becomes 2; at 0 the buffer stays 0.
                    inputData = inputData / 10;
                    iData(inputData);
                    break;
                //-----------Focus----result, right, left
                case (R.id.bE):
                    pushEnter();
                    break;
                // Tapping an operand field moves typing there, but only until the result field has
                // taken focus.
                case (R.id.tI1):
                    if (focusAllowed) setFocus(inputText1);
                    break;
                case (R.id.tI2):
                    if (focusAllowed) setFocus(inputText2);
                    break;
                default:
                    break;
            }//switch v.getId
        }
            // if (keypadOn)
    }
    //----------------function
    private void setFocus(TextView newFocus) {
        // Every focus change restarts the digit buffer at 0, so typing into a field replaces its
        // value instead of appending to the old one.
        focus = newFocus;
        // The focused field is drawn at size 30, and the other operand field shrinks back to 24.
        focus.setTextSize(30);
        inputData = 0;
        if (inputText1.equals(focus)) { //text1
            inputText2.setTextSize(24);
        }else
        if (inputText2.equals(focus)) { //text2
            inputText1.setTextSize(24);
        }else
        if (resultText.equals(focus)) { // res
            inputText1.setTextSize(24);
            inputText2.setTextSize(24);
            // Once the result field has focus, the operand fields cannot be reselected and the
            // operator keys stay hidden until nextExercise.
            focusAllowed = false;
            operatorKeys.setVisibility(View.GONE);
        }
    }
//------------------------------------------------------------------------- iData
    private void iData(int value) {
        // Sets the field's border back to border_a, replacing any border_b mark left by a failed
        // check.
        focus.setBackground(getResources().getDrawable(R.drawable.border_a));
        if (inputText1.equals(focus)) { //text1
            inputValue1 = value;
        } else if (inputText2.equals(focus)) { //text2
            inputValue2 = value;
        } else if (resultText.equals(focus)) { //res
            inputResult = value;
        }
        // The field shows the buffer itself, and every caller passes inputData as value.
        focus.setText("" + inputData);
    }
//------------------------------------------------------------------------set stars
    private void setStars (){
        // Slots 0..4 hold stars for counts 1..5. A count of 6 resets to 0 and awards a hero, and
        // setHero hides all stars, so the next correct answer (count 1) refills slot 0.
        if (count_stars >= 6) {
            count_stars = 0;
            setHero();
        } else {
            slotIndex = count_stars - 1;
            currentStarView = findViewById(starImageViews[slotIndex]);
            // Each star gets a random picture from starImages.
            currentStarView.setImageResource(starImages[(new Random().nextInt(starImages.length))]);
            currentStarView.setVisibility(View.VISIBLE);
        }
    }
    //---------------------------------------------------setHero
    private void setHero (){
        // The first four heroes fill slots 0..3 in turn. From the fifth on, the counter is held at
        // 4 and a random slot is overwritten.
        count_hero++;
        if (count_hero >= 5) {
            count_hero = 4;
           slotIndex  = (new Random().nextInt(heroImageViews.length));
        } else {
            slotIndex = count_hero - 1;
        }
        currentHeroView = findViewById(heroImageViews[slotIndex]);
        randomIndex = new Random().nextInt(heroImages.length);
      // Avoids repeating a slot's previous picture by stepping to the next index and wrapping past
      // the end. If the last picture was 5 and 5 is drawn again, the index becomes 6, which wraps
      // to 0.
      if (lastHeroImage[slotIndex] !=randomIndex ){
            currentHeroView.setImageResource(heroImages[randomIndex]);
            lastHeroImage[slotIndex] = randomIndex;
        }else {
          // same image as last time in this slot: take the next one
          randomIndex+=1;
          if (randomIndex >=   heroImages.length) {
              randomIndex=0;
          }
          currentHeroView.setImageResource(heroImages[randomIndex]);
          lastHeroImage[slotIndex]=randomIndex;
      }
        currentHeroView.setVisibility(View.VISIBLE);
        hideViews(starImageViews);
    }
    // clear stars and hero
    private void hideViews(int views[]) {
        for( int i = 0; i < views.length; i++){
        findViewById(views[i]).setVisibility(View.INVISIBLE);
    }}
 //-------------------------------------------------------------- pushEnter
    private void pushEnter() {
        //------------------------------------check, if focus in result field
        //------------------------------if all right then next
        if (resultText.equals(focus) &&
                (checkResult())) {
            // Because of &&, checkResult runs only when the result field has focus. On success the
            // keypad locks, the next formula is dealt behind the win overlay, and the star counter
            // advances.
            keypadOn =false;
            nextExercise();
            setFormula();
            count_stars++;
            setStars();
            winW.setVisibility(View.VISIBLE);
            return;
        }
        else
        //-------------- wrong, not go to result, after input and check, show right
        {
            // The operand checks run only while the operand phase is open. firstAnswerOk is set
            // true first, and any failing check clears it.
            if (firstAnswerOk==false) {
                firstAnswerOk = true;
                // checkInput1 runs last, so when both operands are wrong, focus ends on the first
                // operand field. checkOperator moves no focus.
                checkInput2();
                checkOperator();
                checkInput1();
                if (firstAnswerOk) {
                    resultText.setVisibility(View.VISIBLE);
                    resultText.setText(R.string.text_view);
                }
            }
            // This is also reached after a wrong result. Focus is set on the result field again,
            // which restarts the digit buffer for a new attempt.
            if (firstAnswerOk) {
                setFocus(resultText);
            }
        }
    }
    //-------------------------------------------------------CHECK result
    private Boolean checkResult(){
        Boolean resCheck = false;
        // Compares the typed result with the generated one. The result field gets border_a on a
        // match and border_b otherwise.
        if (inputResult == formulaResult ){
            resCheck=true;
            resultText.setBackground(getResources().getDrawable(R.drawable.border_a));
        }else
            resultText.setBackground(getResources().getDrawable(R.drawable.border_b));
        return resCheck;
    }
    //----------------------CHECK input text1
    private void checkInput1()  {
        // A mismatch marks the field with border_b, reopens the operand phase and moves focus
        // here.
        if (formulaOperand1 != inputValue1) {
            inputText1.setBackground(getResources().getDrawable(R.drawable.border_b));
            firstAnswerOk = false;
            setFocus(inputText1);
        } else {
            inputText1.setBackground(getResources().getDrawable(R.drawable.border_a));
        }
    }
    //-----------------------------------------CHECK input text2
    private void checkInput2()  {
        // Runs before checkOperator and checkInput1, so when the first operand is also wrong,
        // checkInput1 takes focus away from this field.
        if (formulaOperand2 != inputValue2) {
            inputText2.setBackground(getResources().getDrawable(R.drawable.border_b));
            firstAnswerOk = false;
            setFocus(inputText2);
        } else {
            inputText2.setBackground(getResources().getDrawable(R.drawable.border_a));
        }
    }
    //-----------------------------------------CHECK operator
    private void checkOperator() {
        // Compares operatorSign with the text the operator keys last wrote. The initial
        // placeholder text never matches any sign.
        if (operatorSign.equals(operatorInput.getText())) {
            operatorInput.setBackground(getResources().getDrawable(R.drawable.border_a));
        } else {
            operatorInput.setBackground(getResources().getDrawable(R.drawable.border_b));
            firstAnswerOk = false;
        }
    }
//--------------------------------------------------SET FORMULA
    private void setFormula() {
        // Resets the operands and brackets so that only the branch chosen below fills them.
        formulaResult = 0;
        formulaOperand2 = 0;
        formulaOperand1 = 0;
        rightBracket2="";
        rightBracket1="";
        leftBracket2="";
        leftBracket1="";

        // random mode
       int mode = getRandom(4);
       if (mode ==0) {
           formulaOperand1 = (getRandom(currentLimit1) + 2);
           formulaOperand2 = (getRandom(currentLimit1) + 2);
           formulaResult = formulaOperand1 * formulaOperand2;
           operatorSign ="x";
       }  else
        if (mode ==1) {
            // Division is built backwards from a product so it always comes out whole. A result of
            // 3 and a divisor of 4 give a dividend of 12.
            formulaResult = (getRandom(currentLimit1) + 2);
            formulaOperand2 = (getRandom(currentLimit1) + 2);
            formulaOperand1 = formulaResult * formulaOperand2;
            operatorSign ="/";
        } else
        if (mode ==2) {
            formulaOperand1 = (getRandom(currentLimit2) + 2);
            formulaOperand2 = (getRandom(currentLimit2) + 2);
            formulaResult = formulaOperand1 + formulaOperand2;
            operatorSign = "+";
        }else {
            // The minuend lies in 5..limit3+4 and the subtrahend in 2..minuend-3, so the
            // difference is at least 3. In easy mode, a minuend of 9 allows a subtrahend of 2..6.
            formulaOperand1 = getRandom(currentLimit3) + 5;
            formulaOperand2 = (getRandom((formulaOperand1 - 4)) + 2);
            formulaResult = (formulaOperand1 - formulaOperand2);
            operatorSign = "-";
        }
    //---------brackets: one operand is shown as a bracketed sum or difference
        int tmpOperand1, tmpOperand2, tmpOperand3;
        // The bracket goes round either the first or the second operand, chosen at random. The
        // other operand and operatorSign are shown plainly.
        bracketFirst = flipCoin();
        if (bracketFirst) {
            tmpOperand3 = formulaOperand2;
            sign2 = operatorSign;
            leftBracket1 = "(";
            rightBracket1 = ")";
            sign1 = getBracketSign(formulaOperand1);
            if (sign1 == "-" ) {
                // For a "-" bracket, the left number lies in operand+1..30 and the right number is
                // the gap. Operand 5 with a draw of 6 gives 12 - 7. getBracketSign returns "-"
                // only for operands up to 15, so 30 - operand stays at least 15.
                tmpOperand1 = (getRandom(30 - formulaOperand1) + formulaOperand1+1);
                tmpOperand2 = tmpOperand1 - formulaOperand1;
            }
            else {
                // For a "+" bracket, the operand is split into a first part of 1..operand-4 plus
                // the rest, so the second part is at least 4. Operand 10 can give 3 + 7. The sign
                // is "+" only for operands of 7 or more, so the bound is at least 3.
                tmpOperand1 = (getRandom(formulaOperand1 - 4) + 1);
                tmpOperand2 = formulaOperand1 - tmpOperand1;
            }
        } else {
            tmpOperand1 = formulaOperand1;
            sign1 = operatorSign;
            leftBracket2 = "(";
            rightBracket2 = ")";
            sign2 = getBracketSign(formulaOperand2);
            if (sign2 == "-") {
                tmpOperand2 = (getRandom(30 - formulaOperand2) + formulaOperand2+1);
                tmpOperand3 = tmpOperand2 - formulaOperand2;
            }
            else {
                tmpOperand2 = (getRandom(formulaOperand2 - 4) + 1);
                tmpOperand3 = formulaOperand2 - tmpOperand2;
            }
        }
        // The fields read either "(a s1 b) s2 c" or "a s1 (b s2 c)". The bracket strings stay
        // empty on the side that is not bracketed.
        formulaText1.setText(leftBracket1 + tmpOperand1);
        formulaText2.setText(leftBracket2 + tmpOperand2 + rightBracket1);
        formulaText3.setText(tmpOperand3+ rightBracket2);
        operatorText1.setText(sign1);
        operatorText2.setText(sign2);
    }
    //------------------------------------------------------------getRandom
    private int getRandom (int limit) {
        // random.nextInt needs a limit above 0. Every call in setFormula passes 1 or more once
        // easy or normal has set the limits.
        return random.nextInt(limit);
    }
    private String getBracketSign(int operand) {
        String sign = "";
        // Operands below 7 always get "-", operands 7..15 get a coin flip, and operands above 15
        // always get "+". Because of ||, the coin is flipped only in the middle range.
        if ((operand < 7)||((operand<=15)&&(!flipCoin()))){
            sign = "-";
        }
        else sign = "+";
        return sign;
    }
    private Boolean flipCoin() {
        return random.nextBoolean();
    }
    private void start() //Start button
    {
        startW.setVisibility(View.GONE);
        // Unlocking the keypad is all this does; easy, normal or pushEnter has already dealt the
        // formula.
        keypadOn = true; // keyboard
    }

    //-------------------------------------------------------------Easy
    private void easy() {
        easyOn.setVisibility(View.VISIBLE);
        easyOff.setVisibility(View.GONE);

        normalOn.setVisibility(View.GONE);
        normalOff.setVisibility(View.VISIBLE);

        // commit writes synchronously, so the choice is saved before the new formula is dealt.
        sharedPref.edit().putBoolean(KEY_EASY, true).commit();

        currentLimit1 =easyLimit1;
        currentLimit2 =easyLimit2;
        currentLimit3 =easyLimit3;
        // Switching mode replaces the current formula with one built from the new limits. Typed
        // input is not cleared here.
        setFormula();
    }

    //------------------------------------------------------------------Normal
    private void normal() {
        easyOn.setVisibility(View.GONE);
        easyOff.setVisibility(View.VISIBLE);

        normalOn.setVisibility(View.VISIBLE);
        normalOff.setVisibility(View.GONE);

        sharedPref.edit().putBoolean(KEY_EASY, false).commit();

        currentLimit1 =normalLimit1;
        currentLimit2 =normalLimit2;
        currentLimit3 =normalLimit3;
        setFormula();
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
// Exit
    private void exit(){
        // Ends this activity.
        finish();
    }
//--------------------------------Actionbar home
@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
        case android.R.id.home:
            // The action bar home arrow returns to the start screen with a fresh exercise instead
            // of leaving.
            startOne();
            return true;
        default:
            return super.onOptionsItemSelected(item);
    }
}
@Override
public void onBackPressed() {
    // Back first closes the instruction overlay; otherwise it returns to the start screen. super
    // is never called, so back does not leave the activity here.
    if (instr.getVisibility() == View.VISIBLE) {
        instr.setVisibility(View.GONE);
    } else  startOne();
}
}
