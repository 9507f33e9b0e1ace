/*
 * Runs one full-screen screen on which tapping the lower switch image steps through 25 switcher
 * images, and tapping the upper image arms a last-one mode; the next switch tap then vibrates,
 * shows an animation dialog and plays a sound. When that sound ends, a result dialog appears. For
 * 13 images it is a description dialog, and for the twelve zodiac signs it is a daily horoscope
 * dialog filled from JSON that a background thread downloaded into rootObject during onCreate.
 * switch_state, disp_zodiarts and mp_bgm are shared between the click handlers, media callbacks
 * and dialogs. setLayout puts the screen back into the cycling state and restarts the looping
 * music, and it runs again whenever a result dialog's OK button is pressed.
 */
package jp.com.DalroNex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity listens for clicks on both of its image views itself, so onClick tells them apart
 * by view id rather than using separate listeners.
 */
public class DalroNexActivity extends Activity implements View.OnClickListener {
	/**
	 * Values for switch_state: in STATE_ZODIARTS a switch tap moves to the next image, and in
	 * STATE_LASTONE a switch tap runs the activation sequence; setLayout resets the state to
	 * STATE_ZODIARTS.
	 */
	static final int	STATE_ZODIARTS   = 1;
	static final int	STATE_LASTONE    = 2;
	static final int	STATE_HOROSCOPES = 3;
	/**
	 * The looping background music player; this field owns it, so every path that replaces it (the
	 * upper-image tap, the OK handlers, onStop) stops and releases the old one first and the OK
	 * handlers and onStop also set it to null.
	 */
	private MediaPlayer mp_bgm = null;				// BGMメディア
	private MediaPlayer mp_lastone = null;			// ラストワンSE
	private MediaPlayer mp_lastone_on = null;		// レクイエムスイッチオンSE
	private Vibrator vib;							// バイブレーション
	private ImageView 	imgView_zodiarts;			// 蠍座コウル
	private ImageView 	imgView_switch;				// スイッチ	
	
	/**
	 * Holds one of the STATE_ constants; only onClick reads it, and only setLayout and the
	 * upper-image tap write it.
	 */
	private int	switch_state;						// スイッチ状態
	/**
	 * Date key in the form year/MM/dd, built in getFortune on the fetch thread; it is appended to
	 * the request URL and later used as the array name under "horoscope" in getFortuneItem, so
	 * both must use the same format.
	 */
	private String  strKey;							// 運勢情報取得用キー


	/**
	 * A single animation dialog reused for every activation; DoAnimDialog replaces its content and
	 * shows it, and the completion listener of the activation sound dismisses it.
	 */
	private Dialog m_AnimDlg = null;				// ダイアログ

	// 運勢情報
	private volatile JSONObject rootObject = null;	// JSONルートオブジェクト

	// ゾディアーツスイッチのリソースID
	int[]	zodiarts_switch = {
			R.drawable.switcher_orion,		R.drawable.switcher_chameleon,
			R.drawable.switcher_unicorn,	R.drawable.switcher_hound,
			R.drawable.switcher_altar,		R.drawable.switcher_pyxis,
			R.drawable.switcher_perseus,	R.drawable.switcher_lynx,
			R.drawable.switcher_dragon,		R.drawable.switcher_pegasus,
			R.drawable.switcher_kignus,		R.drawable.switcher_comae,
			R.drawable.switcher_musca,		R.drawable.switcher_scorpion,
			R.drawable.switcher_libra,		R.drawable.switcher_cancer,
			R.drawable.switcher_aries,		R.drawable.switcher_leo,
			R.drawable.switcher_capricorn,	R.drawable.switcher_aquerias,
			R.drawable.switcher_taurus,		R.drawable.switcher_virgo,
			R.drawable.switcher_sagittarius,R.drawable.switcher_gemini,
			R.drawable.switcher_pisces,
	};
	/**
	 * Index into zodiarts_switch, kept in 0..24 by the wrap in onClick; setLayout does not reset
	 * it, so after a result dialog closes the same image is shown again.
	 */
	private int		disp_zodiarts = 0;				// 表示中のゾディアーツスイッチ番号

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fetch starts before setLayout so the download runs while the screen is built;
        // nothing waits for it, so the horoscope dialog must cope with rootObject still being
        // null.
        super.onCreate(savedInstanceState);
        
        // タイトルとステータスバーを表示しない
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, otherwise Android throws when
        // the content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // レイアウト表示
        setContentView(R.layout.main);
        
        // 運勢データを取得(通信で画面を止めないよう別スレッドで)
        new Thread(new Runnable() {
        	// The HTTP request runs off the UI thread because blocking network calls on the main
        	// thread freeze the screen and are refused on newer Android versions.
        	@Override
        	public void run() {
        		// getFortune writes strKey and then the volatile rootObject from this thread; the
        		// UI thread reads them later in getFortuneItem.
        		getFortune();
        	}
        }).start();
        
        // スイッチ、蠍座表示
        setLayout();

        
        // アニメダイアログ作成
		m_AnimDlg = new Dialog(this, R.style.DialogEffect);
		// Like the activity window, the dialog's title must be removed before DoAnimDialog calls
		// setContentView on it.
		m_AnimDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // バイブレータ
        vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }


	/**
	 * 運勢データセット
	 */
	private void getFortune() {
        // 当日の日付を取得
		Calendar calendar = Calendar.getInstance();
        // Year, month and day come from the device's current local calendar, so the horoscope
        // fetched is for the device's date, not the server's.
        int nYear   = calendar.get(Calendar.YEAR);
        String strYear = String.valueOf(nYear);
        
        // Calendar.MONTH counts from 0, so 1 is added to get the usual month number 1..12.
        int nMonth  = (calendar.get(Calendar.MONTH)+1);
        String strMonth = String.valueOf(nMonth);
        // Pads the month to two digits; for example month 3 becomes "03", matching the MM part of
        // the key.
        if (nMonth < 10) {
        	strMonth = "0" + strMonth;
        }
        int nDay    = calendar.get(Calendar.DAY_OF_MONTH);
        String strDay = String.valueOf(nDay);
        // Day is padded the same way, so day 7 becomes "07".
        if (nDay < 10) {
    		strDay = "0" + strDay;        	
        }
        
        // httpアクセスして星占いのデータを取得
        String strURL = "http://api.jugemkey.jp/api/horoscope/free/";
        // strKey is assigned before rootObject; because rootObject is volatile, a reader that sees
        // a non-null rootObject also sees this key.
        strKey = strYear + "/" + strMonth + "/" + strDay;
        strURL += strKey;
        // getData returns an empty string on any network error or an error status; new
        // JSONObject("") then throws, and the catch below leaves rootObject null.
        String strJSON = getData(strURL);
        try {
            // JSONデータをJSONオブジェクトに変換
	        rootObject = new JSONObject(strJSON);
	    } catch (JSONException e) {
			// On a parse failure only the stack trace is printed; the horoscope dialog then shows
			// empty fields because getFortuneItem returns "".
			e.printStackTrace();
		}
    }
    
	
	/**
	 * JSONファイル(http)取得
	 * @param sUrl = URL
	 * @return JSONファイルの文字列
	 */
    public String getData(String sUrl) {
    	// httpクライアント作成
		HttpClient  objHttp = new DefaultHttpClient();
		// A new client is created per call and its connection manager is shut down at the end, so
		// nothing is kept between fetches.
		HttpParams  objParams = objHttp.getParams();
		// タイムアウト設定
	    HttpConnectionParams.setConnectionTimeout(objParams, 1000);	// 接続タイムアウト
	    // The connect and read timeouts are each 1000 ms, which limits how long the fetch thread can
	    // wait on the request before the empty result is used.
	    HttpConnectionParams.setSoTimeout(objParams, 1000);			// データ取得タイムアウト
	    // フェッチ
	    String sReturn = "";	// 取得文字
	    // Any IOException (connect or read timeout, no network, a broken stream) is swallowed and
	    // the method returns the initial empty string.
	    try {
	        HttpGet         objGet      = new HttpGet(sUrl);        // GETメソッド
	        // execute blocks this thread until the response headers arrive or a timeout fires.
	        HttpResponse    objResponse = objHttp.execute(objGet);  // 実行        
	        // 取得結果を処理
	        if ( objResponse.getStatusLine().getStatusCode() < 400 ) {            
		        // 文字列に変換するオブジェクトを作成
		        InputStream           objStream = objResponse.getEntity().getContent();
		        // No charset is given, so the reader decodes with the platform default charset.
		        InputStreamReader     objReader = new InputStreamReader(objStream);
		        // Reading line by line drops the line terminators; the lines are joined without
		        // newlines, which JSON treats as ignorable whitespace between tokens.
		        BufferedReader        objBuf    = new BufferedReader(objReader);
		        StringBuilder         objJson   = new StringBuilder();
		        
	            // StringBuilderに行を取得
	            while (true) {                 
	            // readLine returns null only at end of stream, which is the only exit from this
	            // loop apart from an exception.
	            String sLine = objBuf.readLine();
	            if ( sLine == null ) {
	            	// 返却文字列を設定
	                sReturn = objJson.toString();     
	                // 接続終了
	                objStream.close();
	                // The body is only assigned to sReturn once the whole stream has been read, so
	                // a read that fails partway returns "" rather than half a document.
	                break;
	            }
	            // StringBuilderに追加
	            objJson.append(sLine);
	            }
	            
            }
	    } catch (IOException e) {
		}
	    // 接続終了(エラー時も含めて)
	    objHttp.getConnectionManager().shutdown();
	    // 戻り値
	    return sReturn;
    }

    
	/**
	 * スイッチ、蠍座表示
	 */
    private void setLayout() {
    	// Builds or rebuilds the cycling screen; it runs from onCreate and again from each result
    	// dialog's OK handler after mp_bgm has been released and set to null.
    	int nSwitchHeight;		// スイッチ高さ
    	
    	// 画面幅と高さを取得
    	DisplayMetrics metrics = new DisplayMetrics();
    	// Screen size in pixels is read each time, so the sizes follow the current orientation.
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	int nWidth = metrics.widthPixels;
    	int nHeight = metrics.heightPixels;
    	// スイッチャー画像の高さを取得
    	Bitmap orgSize_switcher = BitmapFactory.decodeResource(getResources(), R.drawable.switcher_orion);
    	// The bitmap is decoded only to measure its height; decodeResource scales for screen
    	// density, so this is the height in screen pixels. switcher_orion is used as the height of
    	// every switcher image.
    	int nSwitcherHeight = orgSize_switcher.getHeight();
    	// スイッチの初期状態の高さを取得
    	Bitmap orgSize_switch = BitmapFactory.decodeResource(getResources(), R.drawable.switch01);
    	// The plain switch image sets the height of the switch view below, whichever switch image
    	// is then shown.
    	nSwitchHeight = orgSize_switch.getHeight(); 
    	// 蠍座コウル表示
		imgView_zodiarts = (ImageView) findViewById(R.id.zodiarts);
		// 画面いっぱいに広がらないので、ImageViewのパティングを調整する
    	int nMargin = (nHeight - (nSwitchHeight + nSwitcherHeight)) /2 /2;
		// nMargin is a quarter of the height left after both images; for example, a screen 800 px
		// high with a 200 px switch and a 300 px switcher gives (800-500)/2/2 = 75 px top and
		// bottom. If the images are taller than the screen the value is negative.
		imgView_zodiarts.setPadding(0, nMargin, 0, nMargin);
		// Shows the image at disp_zodiarts, so after a dialog closes the screen resumes on the
		// same image.
		imgView_zodiarts.setImageResource(zodiarts_switch[disp_zodiarts]);
		imgView_zodiarts.setClickable(true);
		// Clicks on this view go to onClick, which tells it apart by the id R.id.zodiarts.
		imgView_zodiarts.setOnClickListener(this);
		
    	// スイッチ表示
		imgView_switch = (ImageView) findViewById(R.id.z_switch);
		// 画面いっぱいに広がるようにパラメータ調整
		imgView_switch.getLayoutParams().height = nSwitchHeight;
		// The switch view is stretched to the full screen width at the image's own height.
		imgView_switch.getLayoutParams().width  = nWidth;

		// ゾディアーツスイッチを設定
		if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_scorpion ) {
    		// Picks the switch image for the current entry: scorpion gets switch_h01, libra
    		// switch_h02, the other ten zodiac signs switch_h00, and the 13 remaining images
    		// switch01. onClick repeats the same mapping, so the two chains must change together.
    		imgView_switch.setImageResource(R.drawable.switch_h01);
    	}
			else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_libra) {
		    	imgView_switch.setImageResource(R.drawable.switch_h02);
		}
			else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_cancer ) {
	    		imgView_switch.setImageResource(R.drawable.switch_h00);
	    	}
				else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_aries ) {
			    	imgView_switch.setImageResource(R.drawable.switch_h00);
			}
	    	else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_leo ) {
	    		imgView_switch.setImageResource(R.drawable.switch_h00);
	    	}
				else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_capricorn ) {
			    	imgView_switch.setImageResource(R.drawable.switch_h00);
			}
	    	else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_aquerias ) {
	    		imgView_switch.setImageResource(R.drawable.switch_h00);
	    	}
				else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_taurus ) {
			    	imgView_switch.setImageResource(R.drawable.switch_h00);
			}
	    	else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_virgo ) {
	    		imgView_switch.setImageResource(R.drawable.switch_h00);
	    	}
				else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_sagittarius ) {
			    	imgView_switch.setImageResource(R.drawable.switch_h00);
			}
	    	else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_gemini ) {
	    		imgView_switch.setImageResource(R.drawable.switch_h00);
	    	}
				else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_pisces ) {
			    	imgView_switch.setImageResource(R.drawable.switch_h00);
			}
		else {
	    	// This branch covers all 13 entries that are not zodiac signs.
	    	imgView_switch.setImageResource(R.drawable.switch01);
		}
		// Clicks on this view also go to onClick, which tells it apart by the id R.id.z_switch.
		imgView_switch.setClickable(true);
		imgView_switch.setOnClickListener(this);
		// 各状態の初期化しておく
		switch_state = STATE_ZODIARTS;
    	// BGMスタート
    	mp_bgm = MediaPlayer.create(this, R.raw.bgm_zodiarts);
    	// Each call creates a new player, so callers must have released the previous mp_bgm first;
    	// onCreate starts with null and the OK handlers release it before calling here.
    	mp_bgm.setLooping(true);
    	// Music starts as soon as the layout is built; onStop stops and releases it when the
    	// activity leaves the screen.
    	mp_bgm.start();
    }
    
    
	/**
	 * クリック動作
	 */
	@Override
	public void onClick(View v) {
		// Handles the two clickable views: the lower switch (R.id.z_switch) and the upper image
		// (R.id.zodiarts).
		if( v.getId() == R.id.z_switch ) {
			// In the cycling state each switch tap moves to the next entry and updates both
			// images.
			if( switch_state == STATE_ZODIARTS ) {
		    	// ゾディアーツスイッチ表示
				disp_zodiarts++;
				// Wraps around at the end of the array: from index 24 the increment gives 25,
				// which equals the length, so the index goes back to 0.
				if( disp_zodiarts >= zodiarts_switch.length ) {
					disp_zodiarts = 0;
				}
				// Updates the upper image before the switch image so both show the same entry.
				imgView_zodiarts.setImageResource(zodiarts_switch[disp_zodiarts]);
		    	// ゾディアーツスイッチ{h00,h01,h02}を設定
				if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_scorpion ) {
		    		// Same mapping as in setLayout: scorpion to switch_h01, libra to switch_h02,
		    		// other zodiac signs to switch_h00.
		    		imgView_switch.setImageResource(R.drawable.switch_h01);
		    	}
					else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_libra) {
						imgView_switch.setImageResource(R.drawable.switch_h02);
				}
					else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_cancer ) {
			    		imgView_switch.setImageResource(R.drawable.switch_h00);
			    	}
						else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_aries ) {
					    	imgView_switch.setImageResource(R.drawable.switch_h00);
					}
			    	else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_leo ) {
			    		imgView_switch.setImageResource(R.drawable.switch_h00);
			    	}
						else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_capricorn ) {
					    	imgView_switch.setImageResource(R.drawable.switch_h00);
					}
			    	else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_aquerias ) {
			    		imgView_switch.setImageResource(R.drawable.switch_h00);
			    	}
						else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_taurus ) {
					    	imgView_switch.setImageResource(R.drawable.switch_h00);
					}
			    	else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_virgo ) {
			    		imgView_switch.setImageResource(R.drawable.switch_h00);
			    	}
						else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_sagittarius ) {
					    	imgView_switch.setImageResource(R.drawable.switch_h00);
					}
			    	else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_gemini ) {
			    		imgView_switch.setImageResource(R.drawable.switch_h00);
			    	}
						else if( zodiarts_switch[disp_zodiarts] == R.drawable.switcher_pisces ) {
					    	imgView_switch.setImageResource(R.drawable.switch_h00);
					}
				else {
			    	// Non-zodiac entries return to the plain switch image, undoing any switch02
			    	// set in last-one mode by an earlier cycle.
			    	imgView_switch.setImageResource(R.drawable.switch01);
				}
			}
			else if( switch_state == STATE_LASTONE ) {
				// バイブ鳴らして演出を行う
				vib.vibrate(150);
				// アニメーション表示
				DoAnimDialog(zodiarts_switch[disp_zodiarts]);
				// ゾディアーツスイッチをオンさせる効果音
				mp_lastone_on = MediaPlayer.create(this, R.raw.lastone_on);
				// Starts the activation sound right after the animation dialog opens; its
				// completion listener below moves on to the result dialog.
				mp_lastone_on.start();
				// 効果音終了時動作
				mp_lastone_on.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					// Runs when the activation sound ends: it releases that player, closes the
					// animation dialog and opens the result dialog for the current entry, while
					// the last-one music keeps playing until OK is pressed.
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						// 効果音を解放
						mediaPlayer.release();
						// アニメダイアログを閉じる
						m_AnimDlg.dismiss();
						// ゾディアーツ・スイッチが発動したら以下の画像を表示させる
						String strInfo;
						// The 13 non-zodiac images open showZodiartsDialog with a fixed
						// description, and the twelve signs open showHoroscopesDialog with the
						// sign's name.
						switch(zodiarts_switch[disp_zodiarts]) {
							case R.drawable.switcher_orion :
								strInfo = "アメフト部の三浦俊也がゾディアーツスイッチで変身したオリオン座のゾディアーツの姿。"
										+ "巨大棍棒 <レムノス> と大盾 <キオス> を持ち、格闘戦を得意とする。"
										+ "ビルを棍棒の一振りで破壊し、行く手を阻むもの全てをなぎ倒す突進力を持つ。"
										+ "全身は装甲と強化筋肉で覆われており、拳銃の弾丸程度では傷をつけることすら出来ない。"
										+ "オリオンゾディアーツの正体、スイッチャーはアメフト部で落ちこぼれ扱いされ、"
										+ "ボールにさえ触らせて貰えなかった三浦俊也だった。"
										+ "やり場の無い怒りを破壊衝動としてぶつけ、学園とそこにある全てを壊そうとしていた。";
								// Passes the title image, the switcher id (which getZodiartsImg
								// turns into the large image) and the description text.
								showZodiartsDialog(R.drawable.sttl_orion, zodiarts_switch[disp_zodiarts], strInfo);
								break;
							case R.drawable.switcher_pegasus :
								strInfo = "トレーニング中の若者たちを次々と襲う正体不明のゾディアーツ。脚力に優れ、素早い動きと蹴り技を武器としており接近戦を得意とする。"
										+ "そのキックのフォームは２年Ｂ組の新しい担任でキックボクシングジムに通う宇津木遥と酷似している。正体は落語研究会の部長である鬼島夏児で"
										+ "あり、落語に使う扇子を宇津木遥に没収されたことをきっかけに遥になりすまして次々と人間を襲っていた。人を騙すこと自体を楽しむ愉快犯的な傾向が強い。"
										+ "フォーゼによって一度倒された後に新たな12使徒、キャンサー・ゾディアーツとなる。";
								showZodiartsDialog(R.drawable.sttl_pegasus, zodiarts_switch[disp_zodiarts], strInfo);
								break;
							case R.drawable.switcher_pyxis :
								strInfo = "天文部部長の牧瀬弘樹がゾディアーツスイッチで変身したらしんばん（羅針盤）座のゾディアーツの姿。"
										+ "ダウジングホーンと呼ばれるセンサーを用いることで、調査対象の存在する位置を探知する能力を持つ。"
										+ "またダウジングホーンにより物体の物理的な運動方向を捻じ曲げることが出来、その力は対象となる物体の重量を問わない。"
										+ "スイッチャーである牧瀬弘樹は、好意を持っていたユウキに付きまとっていたと思われたものの、実際には天ノ川学園高校の複数の女子生徒にストーカーまがいの行為を働いていたことが判明。"
										+ "自分に振り向いてくれない女子生徒たちをバスに誘導して乗せ、バスごと亡き者にしようと企んだ。";
								showZodiartsDialog(R.drawable.sttl_pyxis, zodiarts_switch[disp_zodiarts], strInfo);
								break;
							case R.drawable.switcher_perseus:
								strInfo = "天ノ川学園高校美術部・部長の元山惣帥がゾディアーツスイッチで変身したペルセウス座のゾディアーツの姿。"
										+ "巨体から生み出されるパワーで＜大剣 オラクル＞を振るい、あらゆるものを打ち砕く。また左腕にはペルセウスが倒したとされるメドゥーサの力が一体化しており、触れたものを石に変える能力を持つ。"
										+ "リブラ・ゾディアーツの導きによりラストワンの壁を越え、＜十二使徒＞の一人として進化を遂げようとする。進化を前にして石化光線を放つという新たな力を得て、弦太朗の左腕を石化するなど、フォーゼを苦しめる。";
								showZodiartsDialog(R.drawable.sttl_perseus, zodiarts_switch[disp_zodiarts], strInfo);
								break;
							case R.drawable.switcher_kignus :
								strInfo = "ゾディアーツスイッチにより何者かが変身した姿。両手に鋭い爪を持ちあらゆるものを切り裂くだけでなく、全身から羽根を手裏剣のように飛ばして攻撃を行う。"
										+ "またバレエダンサーのような華麗な動きを特徴とする。フォーゼに憧れ正義のヒーローになりたいと願った江口規夫がゾディアーツスイッチを使ったことで行き過ぎた正義感を持ったもう一つの心を生み出した。"
										+ "江口の中のダークヒーロー「キッグナス」は、江口自身も気づかないうちに暴走を始め、ついには江口の心を支配しフォーゼとメテオに襲い掛かる。";
								showZodiartsDialog(R.drawable.sttl_kignus, zodiarts_switch[disp_zodiarts], strInfo);
								break;
							case R.drawable.switcher_comae :
								strInfo = "かつて倒したゾディアーツたちの復活騒動を巻き起こした真犯人であり、何者かがゾディアーツスイッチにより変身した姿。"
										+ "自らの髪の毛を分身体へと変え、操る能力を持っておりアルター、カメレオン、そしてドラゴン・ゾディアーツへと偽装して学園内で暴れさせていた。"
										+ "一度に作り出せる分身は一体に限られている。スイッチャーは卒業を間近に控えた天ノ川学園高校３年生で、新聞部の徳田弥生。"
										+ "卒業生たちにとっての一大イベントであるプロムを妨害することで卒業を先延ばしに出来るという歪んだ考えに囚われ、ゾディアーツによる騒動を自作自演で巻き起こしていた。";
								showZodiartsDialog(R.drawable.sttl_comae, zodiarts_switch[disp_zodiarts], strInfo);
								break;
							case R.drawable.switcher_altar :
								strInfo = "世界の終わりを信じるオカルトグループの1人、鵜坂律子がゾディアーツスイッチで変身したさいだん（祭壇）座のゾディアーツの姿。アルターの力は本来念動力のみであるが、オカルトへ傾倒していた律子が炎を操る力を引き出したことでゾディアーツとしてのさらなる進化を遂げた。手には強力なパワーを秘めた杖「アラディア」を持つ。スイッチャーである律子は、かつて学校で起きた事件の濡れ衣を着せられた過去があり、自分を見下した人間に復讐を果たすべく、学校を焼き尽くすことを計画。さらに、自分の居場所が無いと感じていた野座間友子をゾディアーツとして仲間に引き入れようと画策していた。";
								showZodiartsDialog(R.drawable.sttl_altar, zodiarts_switch[disp_zodiarts], strInfo);
								break;
							case R.drawable.switcher_lynx :
								strInfo = "天ノ川学園高校・野々村公夫がゾディアーツスイッチで変身したやまねこ（山猫）座のゾディアーツの姿。全身がバネのような素早い身のこなしで翻弄し、左右両方の爪から繰り出す攻撃であらゆるものを引き裂く。激しい劣等感を持つ野々村の性格とメテオに追い込まれたことで、ラストワンを超え進化を遂げる寸前となる。成績上位者を襲うだけでなく試験自体をぶち壊そうと弦太朗たちの教室を襲撃し、生徒達に襲い掛かった。";
								showZodiartsDialog(R.drawable.sttl_lynx, zodiarts_switch[disp_zodiarts], strInfo);
								break;
							case R.drawable.switcher_dragon :
								strInfo = "リブラ・ゾディアーツの命を受け、フォーゼとメテオを抹殺するために送り込まれたゾディアーツ。"
										+ "両腕には硬質の鉄球が隠されており、圧倒的なパワーと合わせて強力な武器となる。"
										+ "また超金属により覆われた身体は電撃や熱を吸収し自らの力へと変える。その後もフォーゼとメテオを狙って何度か戦いとなるが、後に陸上部部長の野本仁がスイッチャーであることが判明。"
										+ "持ち前の圧倒的なパワーと鉄球を使って破壊の限りを尽くす。";
								showZodiartsDialog(R.drawable.sttl_dragon, zodiarts_switch[disp_zodiarts], strInfo);
								break;
							case R.drawable.switcher_unicorn :
								strInfo = "フェンシング部の新田文博がゾディアーツスイッチで変身したいっかくじゅう（一角獣）座のゾディアーツの姿。"
										+ "ゾディアーツの力と新田自身が持つフェンシングの技量特性が組み合わさったことで頭部を＜長剣 モナーク＞へと変える能力を得るまでに進化する。"
										+ "強靭な肉体から繰り出される剣技でフォーゼを圧倒するほどの高い戦闘能力を発揮する。"
										+ "スイッチャーである新田は親友だと信じていたJKを不良からかばった時の怪我が元でインターハイに出場できず、さらにJKも自分を単なる身代わりとしか考えていなかったことを知り復讐を決意。"
										+ "連れ去ったJKに誰も助けに現れないことを思い知らせた上で復讐を成し遂げようとした。";
								showZodiartsDialog(R.drawable.sttl_unicorn, zodiarts_switch[disp_zodiarts], strInfo);
								break;
							case R.drawable.switcher_hound :
								strInfo = "バッドボーイ風の佐竹輝彦がゾディアーツスイッチで変身したりょうけん（猟犬）座のゾディアーツの姿。素早い動きで翻弄しながら、身に着けているチェーンを武器に戦う。"
										+ "単にスピードに優れているだけでなく、パワーダイザーを吹き飛ばす程のパワーも兼ね備える。また針状に変化させたエネルギーを全身から放出する力を持つ。"
										+ "スイッチャーは厳格な生活指導担当教師である佐竹の息子であり、天ノ川学園高校１年の佐竹輝彦。表向きは真面目な優等生の振りをしていたが、その裏では自分に理想像を押し付ける父親に反発するバッドボーイであった。";
								showZodiartsDialog(R.drawable.sttl_hound, zodiarts_switch[disp_zodiarts], strInfo);
								break;
							case R.drawable.switcher_chameleon :
								strInfo = "佐久間珠恵がゾディアーツスイッチで変身したカメレオン座のゾディアーツの姿。皮膚の色素を変化させ、光の屈折率を変換することで透明化する能力を持つ。"
										+ "姿を隠しながら素早い動きで意表をつき、強力な舌を伸ばして攻撃するなどトリッキーな戦い方を得意とする。"
										+ "スイッチャー（スイッチ使用者）は風城美羽のサイドキックス（取り巻き）の１人である佐久間珠恵。風城美羽に代わってクイーンの座につくために対抗馬となる生徒を襲う一方で、自分自身も襲われた振りをすることで疑いの目を逸らしていた。"
										+ "クイーンフェスで勝利するためにアストロスイッチの力を使い画策を続ける。";
								showZodiartsDialog(R.drawable.sttl_chameleon, zodiarts_switch[disp_zodiarts], strInfo);
								break;
							case R.drawable.switcher_musca :
								strInfo = "天ノ川学園高校の新入生である草尾ハルがゾディアーツスイッチで変身した姿。"
										+ "ハルの感情の変化や昂ぶりに合わせて進化するという特性を持つ。"
										+ "優れた跳躍力や口から吐く粘液を使った攻撃のほかに、フェーズ２では自身の体を無数のハエに変化させる力を獲得するが、上手くコントロール出来ないなど未熟な面も見られる。"
										+ "その後、ゾディアーツとしての進化に合わせるように、スイッチャーであるハル自身の性格も次第に粗暴で荒っぽいものに変化してしまう。"
										+ "ハルを守りたいという友人の黒木蘭の言葉に反発するようにフェーズ３に進化し飛行能力などを手に入れるが、ハルの人格がほとんど残らない怪物となってしまう。";
								showZodiartsDialog(R.drawable.sttl_musca, zodiarts_switch[disp_zodiarts], strInfo);
								break;
							case R.drawable.switcher_scorpion :
								// The sign name passed here is compared exactly with each entry's
								// "sign" field in the downloaded JSON; if no entry matches, every
								// field in the dialog is blank.
								showHoroscopesDialog("蠍座", R.drawable.sttl_scorpion, zodiarts_switch[disp_zodiarts]);
								break;
							case R.drawable.switcher_libra :
								showHoroscopesDialog("天秤座", R.drawable.sttl_libra, zodiarts_switch[disp_zodiarts]);
								break;
							case R.drawable.switcher_cancer :
								showHoroscopesDialog("蟹座", R.drawable.sttl_cancer, zodiarts_switch[disp_zodiarts]);
								break;
							case R.drawable.switcher_aries :
								showHoroscopesDialog("牡羊座", R.drawable.sttl_aries, zodiarts_switch[disp_zodiarts]);
								break;
							case R.drawable.switcher_leo :
								showHoroscopesDialog("獅子座", R.drawable.sttl_leo, zodiarts_switch[disp_zodiarts]);
								break;
							case R.drawable.switcher_capricorn :
								showHoroscopesDialog("山羊座", R.drawable.sttl_capricorn, zodiarts_switch[disp_zodiarts]);
								break;
							case R.drawable.switcher_aquerias :
								showHoroscopesDialog("水瓶座", R.drawable.sttl_aquerias, zodiarts_switch[disp_zodiarts]);
								break;
							case R.drawable.switcher_taurus :
								showHoroscopesDialog("牡牛座", R.drawable.sttl_taurus, zodiarts_switch[disp_zodiarts]);
								break;
							case R.drawable.switcher_virgo :
								showHoroscopesDialog("乙女座", R.drawable.sttl_virgo, zodiarts_switch[disp_zodiarts]);
								break;
							case R.drawable.switcher_sagittarius :
								showHoroscopesDialog("射手座", R.drawable.sttl_sagittarius, zodiarts_switch[disp_zodiarts]);
								break;
							case R.drawable.switcher_gemini :
								showHoroscopesDialog("双子座", R.drawable.sttl_gemini, zodiarts_switch[disp_zodiarts]);
								break;
							case R.drawable.switcher_pisces :
								showHoroscopesDialog("魚座", R.drawable.sttl_pisces, zodiarts_switch[disp_zodiarts]);
								break;
							// No other ids reach here, since every entry in zodiarts_switch has a
							// case above.
							default:
						}
					}
				});
			}
		}
		else if( v.getId() == R.id.zodiarts ) {
			// Only acts in the cycling state, so a second tap on the upper image while in last-one
			// mode does nothing.
			if( switch_state == STATE_ZODIARTS ) {
				// 十二星座以外はスイッチ画像をラストワン用に変更する
	    		switch(zodiarts_switch[disp_zodiarts]) {
				// The twelve zodiac signs fall through to break and keep their switch_h image.
				case R.drawable.switcher_aries :
				case R.drawable.switcher_taurus :
				case R.drawable.switcher_gemini :
				case R.drawable.switcher_cancer :
				case R.drawable.switcher_leo :
				case R.drawable.switcher_virgo :
				case R.drawable.switcher_libra :
				case R.drawable.switcher_scorpion :
				case R.drawable.switcher_sagittarius :
				case R.drawable.switcher_capricorn :
				case R.drawable.switcher_aquerias :
				case R.drawable.switcher_pisces :
					break;
				default:
					// All 13 non-zodiac entries switch to the switch02 image for last-one mode.
					imgView_switch.setImageResource(R.drawable.switch02);
					break;
	    		}
				// 状態'lastone'にする
				switch_state = STATE_LASTONE;

	    		// lastoneBGMに変更
	    		if( mp_bgm != null ) {
	    			// The looping cycling music is stopped and released before the field is
	    			// replaced, so the old player is not leaked.
	    			mp_bgm.stop();
	    			mp_bgm.release();
	    		}
		    	// The last-one music is created here but only started when the narration ends.
		    	mp_bgm = MediaPlayer.create(this, R.raw.bgm_lastone);

		    	// ラストワンナレーション
	    		mp_lastone = MediaPlayer.create(this, R.raw.lastone);
				// Narration plays alone first; the listener below starts the new music after it.
				mp_lastone.start();
				// BGMスタート
				mp_lastone.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					// Releases the narration player when it ends and then starts the last-one
					// music looping.
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						// ナレーションを解放
						mediaPlayer.release();
						// mp_bgm may be null by now if onStop or an OK handler released it while
						// the narration was playing; the music is then not started.
						if( mp_bgm != null) {
					    	mp_bgm.setLooping(true);
					    	mp_bgm.start();
						}
					}
				});
			}
		}
	}
	
	
	/**
	 * アニメ表示
	 * @param nID ゾディアーツID
	 */
	private void DoAnimDialog(int nID) {
		// Stays 0 for an id with no case below.
		int nImgId=0;
		
		// Chooses the animation image for the entry and, for most of them, shows a long toast
		// line; libra, leo, virgo, sagittarius and gemini set only the image.
		switch(nID) {
		case R.drawable.switcher_orion :
			nImgId = R.drawable.img_orion;
			Toast.makeText(this, "大文字ぃ、貴様だけは許さない！", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_chameleon :
			nImgId = R.drawable.img_chameleon;
			Toast.makeText(this, "あの馬鹿、いい気になって。思い知らせてやる。", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_unicorn :
			nImgId = R.drawable.img_unicorn;
			Toast.makeText(this, "お前との約束なんか、最初っから守るつもりはない。", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_hound :
			nImgId = R.drawable.img_hound;
			Toast.makeText(this, "片っ端から、この力で狩ってやるんだ！", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_altar :
			nImgId = R.drawable.img_altar;
			Toast.makeText(this, "ふっ、私のスイッチも怒ってるよ。", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_pyxis :
			nImgId = R.drawable.img_pyxis;
			Toast.makeText(this, "うるさい奴だぁぁぁ！", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_perseus :
			nImgId = R.drawable.img_perseus;
			Toast.makeText(this, "人間を捨てれば！より完璧な絵が仕上げられるようになる！", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_lynx :
			nImgId = R.drawable.img_lynx;
			Toast.makeText(this, "じゃぁ、もっと見てな！俺が貴様で爪を研ぐのを！", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_dragon :
			nImgId = R.drawable.img_dragon;
			Toast.makeText(this, "見てろ江川。俺のハードルの超え方を！", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_pegasus :
			nImgId = R.drawable.img_pegasus;
			Toast.makeText(this, "ペガサスだけに、そう「うま」くはいかない。", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_kignus :
			nImgId = R.drawable.img_kignus;
			Toast.makeText(this, "嫌だぁぁぁ！", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_comae :
			nImgId = R.drawable.img_comae;
			Toast.makeText(this, "プロムを止めなきゃ！", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_musca :
			nImgId = R.drawable.img_musca;
			Toast.makeText(this, "守るって言うんじゃねぇ！", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_scorpion :
			nImgId = R.drawable.img_scorpion;
			Toast.makeText(this, "ほんと。馬鹿な生徒ぉ。", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_libra :
			nImgId = R.drawable.img_libra;
			break;
		case R.drawable.switcher_cancer :
			nImgId = R.drawable.img_cancer;
			Toast.makeText(this, "何だい、何だい！？\nこの集団走れメロスは！", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_aries :
			nImgId = R.drawable.img_aries;
			Toast.makeText(this, "使えない役者は眠れ！", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_leo :
			nImgId = R.drawable.img_leo;
			break;
		case R.drawable.switcher_capricorn :
			nImgId = R.drawable.img_capricorn;
			Toast.makeText(this, "ロックンロール！イエー！", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_aquerias :
			nImgId = R.drawable.img_aquerias;
			Toast.makeText(this, "宇宙行くぞぉ！", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_taurus :
			nImgId = R.drawable.img_taurus;
			Toast.makeText(this, "誓約書の内容を実行しよう。", Toast.LENGTH_LONG).show(); 
			break;
		case R.drawable.switcher_virgo :
			nImgId = R.drawable.img_virgo;
			break;
		case R.drawable.switcher_sagittarius :
			nImgId = R.drawable.img_sagittarius;
			break;
		case R.drawable.switcher_gemini :
			nImgId = R.drawable.img_gemini;
			break;
		case R.drawable.switcher_pisces :
			nImgId = R.drawable.img_pisces;
			break;
		default:
		}

		// 画像ビューの作成
		ImageView imageView = new ImageView(this);
		// 画像設定
		imageView.setImageResource(nImgId);
		// ダイアログに設定と同時に表示
		m_AnimDlg.setContentView(imageView);
		// The dialog stays open until the activation sound's completion listener dismisses it.
		m_AnimDlg.show();
	}
	
	
	/**
	 * ゾディアーツIDに対応した画像IDを返す
	 * @param nID スイッチャー画像ID
	 * @return 表示用画像ID
	 */
	private int getZodiartsImg(int nID) {
		// Maps a switcher image id to the large image shown in the result dialogs: zodiarts_
		// images for the 13 non-zodiac entries and horoscopes_ images for the twelve signs.
		int nImgId=0;
		
		// Both result dialogs call this with the current entry's id, so every id in
		// zodiarts_switch needs a case here.
		switch(nID) {
		case R.drawable.switcher_orion :
			nImgId = R.drawable.zodiarts_orion;
			break;
		case R.drawable.switcher_chameleon :
			nImgId = R.drawable.zodiarts_chameleon;
			break;
		case R.drawable.switcher_unicorn :
			nImgId = R.drawable.zodiarts_unicorn;
			break;
		case R.drawable.switcher_hound :
			nImgId = R.drawable.zodiarts_hound;
			break;
		case R.drawable.switcher_altar :
			nImgId = R.drawable.zodiarts_altar;
			break;
		case R.drawable.switcher_pyxis :
			nImgId = R.drawable.zodiarts_pyxis;
			break;
		case R.drawable.switcher_perseus :
			nImgId = R.drawable.zodiarts_perseus;
			break;
		case R.drawable.switcher_lynx :
			nImgId = R.drawable.zodiarts_lynx;
			break;
		case R.drawable.switcher_dragon :
			nImgId = R.drawable.zodiarts_dragon;
			break;
		case R.drawable.switcher_pegasus :
			nImgId = R.drawable.zodiarts_pegasus;
			break;
		case R.drawable.switcher_kignus :
			nImgId = R.drawable.zodiarts_kignus;
			break;
		case R.drawable.switcher_comae :
			nImgId = R.drawable.zodiarts_comae;
			break;
		case R.drawable.switcher_musca :
			nImgId = R.drawable.zodiarts_musca;
			break;
		case R.drawable.switcher_scorpion :
			nImgId = R.drawable.horoscopes_scorpion;
			break;
		case R.drawable.switcher_libra :
			nImgId = R.drawable.horoscopes_libra;
			break;
		case R.drawable.switcher_cancer :
			nImgId = R.drawable.horoscopes_cancer;
			break;
		case R.drawable.switcher_aries :
			nImgId = R.drawable.horoscopes_aries;
			break;
		case R.drawable.switcher_leo :
			nImgId = R.drawable.horoscopes_leo;
			break;
		case R.drawable.switcher_capricorn :
			nImgId = R.drawable.horoscopes_capricorn;
			break;
		case R.drawable.switcher_aquerias :
			nImgId = R.drawable.horoscopes_aquerias;
			break;
		case R.drawable.switcher_taurus :
			nImgId = R.drawable.horoscopes_taurus;
			break;
		case R.drawable.switcher_virgo :
			nImgId = R.drawable.horoscopes_virgo;
			break;
		case R.drawable.switcher_sagittarius :
			nImgId = R.drawable.horoscopes_sagittarius;
			break;
		case R.drawable.switcher_gemini :
			nImgId = R.drawable.horoscopes_gemini;
			break;
		case R.drawable.switcher_pisces :
			nImgId = R.drawable.horoscopes_pisces;
			break;
		default:
		}
		
		// Returns 0 for any id without a case.
		return nImgId;
	}

	/**
	 * ゾディアーツDLG表示
	 * @param nImgName 名前画像ID
	 * @param nImgId スイッチャー画像ID
	 * @param strInfo 説明文
	 */
	private void showZodiartsDialog(int nImgName, int nImgId, String strInfo) {
    	// 画面幅を取得
    	DisplayMetrics metrics = new DisplayMetrics();
    	// Reads the screen width again when the dialog opens, so it follows the current
    	// orientation.
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	// Used below to size both images to 80 % of this width.
    	int nWidth = metrics.widthPixels;

    	// レイアウトをinflaterに設定
    	LayoutInflater inflater = LayoutInflater.from(this);
    	// Builds the dialog body from zodiarts_dialog; the views are then found through this
    	// layout, not through the activity.
    	View layout = inflater.inflate(
    			R.layout.zodiarts_dialog,
    			(ViewGroup) findViewById(R.id.layout_root));
		
		// 画像幅を画面幅の8割に合わせる
		ImageView zodiarts_name = (ImageView) layout.findViewById(R.id.name);
		// Sets the width to 80 % of the screen, truncated; for example 480 px gives 384 px.
		zodiarts_name.getLayoutParams().width = (int) (nWidth*0.80);
		zodiarts_name.setImageResource(nImgName);

		ImageView zodiarts = (ImageView) layout.findViewById(R.id.dialog_zodiarts);
		zodiarts.getLayoutParams().width = (int) (nWidth*0.80);
		// getZodiartsImg turns the switcher id into this entry's large image.
		zodiarts.setImageResource(getZodiartsImg(nImgId));
				
		// 能力説明
		TextView info = (TextView) layout.findViewById(R.id.episode);
		// The description text passed in by the completion listener in onClick.
		info.setText(strInfo);

    	// レイアウトをセットしてダイアログを表示
    	AlertDialog DetailDlg = new AlertDialog.Builder(this)
    	       .setPositiveButton(
    	    	"OK",
    	        new DialogInterface.OnClickListener(){
    	            // OK ends the sequence: it stops and releases the last-one music and sets
    	            // mp_bgm to null, then setLayout returns the screen to the cycling state with
    	            // new looping music.
    	            public void onClick(DialogInterface dialog, int which){
    	            	// BGMストップ
    	            	if( mp_bgm != null) {
    	            		mp_bgm.stop();
    	            		mp_bgm.release();
    	            		mp_bgm = null;
    	            	}
    	            	// 元の状態に戻す
    	            	setLayout();
    	            }
    	           })
    	    .setView(layout)
    	    .create();
    	// The dialog is shown while the last-one music keeps looping in the background.
    	DetailDlg.show();
	}

	/**
	 * 星占い表示(アレンジ微妙)
	 * @param name 星座名
	 * @param nImgName 名前画像ID
	 * @param nImgId スイッチャー画像ID
	 */
	private void showHoroscopesDialog(String name, int nImgName, int nImgId) {
    	// 画面幅を取得
    	DisplayMetrics metrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	// 78 % of the screen width, truncated; for example 480 px gives 374 px.
    	int nWidth = (int) (metrics.widthPixels*0.78);	// レイアウトのマージンやらの関係で・・・

    	// レイアウトをinflaterに設定
    	LayoutInflater inflater = LayoutInflater.from(this);
    	// Builds the body from horoscopes_dialog; all fields below are found in this inflated
    	// layout.
    	View layout = inflater.inflate(
    			R.layout.horoscopes_dialog,
    			(ViewGroup) findViewById(R.id.layout_root));
		
		// 画像幅を合わせる
		ImageView horoscopes_name = (ImageView) layout.findViewById(R.id.name);
		// The title image and the large image use the same width.
		horoscopes_name.getLayoutParams().width = nWidth;
		horoscopes_name.setImageResource(nImgName);

		ImageView zodiarts = (ImageView) layout.findViewById(R.id.dialog_zodiarts);
		zodiarts.getLayoutParams().width = nWidth;
		// For a zodiac sign getZodiartsImg returns its horoscopes_ image.
		zodiarts.setImageResource(getZodiartsImg(nImgId));
				
		// 星占い内容
		TextView content = (TextView) layout.findViewById(R.id.content);
		// Each field is read with its own lookup; if the data is missing, every call returns "".
		String strContent = getFortuneItem(name, "content");
		content.setText(strContent);

		// 順位
		TextView rank = (TextView) layout.findViewById(R.id.rank);
		// Rank is wrapped in a prefix and suffix; when no data is available only those two pieces
		// show.
		String strRank = "：　" + getFortuneItem(name, "rank") + "位";
		rank.setText(strRank);

		// 金運
		TextView money = (TextView) layout.findViewById(R.id.money);
		// The money rating "1" to "5" is turned into stars; any other value, including "", gives
		// an empty string.
		String strMoney = "：　" + changeStarRate(getFortuneItem(name, "money"));
		money.setText(strMoney);

		// 仕事
		TextView job = (TextView) layout.findViewById(R.id.job);
		// Job rating, converted to stars the same way.
		String strJob = "：　" + changeStarRate(getFortuneItem(name, "job"));
		job.setText(strJob);

		// 恋愛
		TextView love = (TextView) layout.findViewById(R.id.love);
		// Love rating, converted to stars the same way.
		String strLove = "：　" + changeStarRate(getFortuneItem(name, "love"));
		love.setText(strLove);

		// 総合(総体?)
		TextView total = (TextView) layout.findViewById(R.id.total);
		// Total rating, converted to stars the same way.
		String strTotal = "：　" + changeStarRate(getFortuneItem(name, "total"));
		total.setText(strTotal);

		// ラッキーアイテム
		TextView lucky_item = (TextView) layout.findViewById(R.id.luckey_item);
		// Lucky item text is shown as it comes from the JSON, after the same prefix.
		String strLuckyItem = "：　" + getFortuneItem(name, "item");
		lucky_item.setText(strLuckyItem);

		// ラッキーカラー
		TextView lucky_color = (TextView) layout.findViewById(R.id.luckey_color);
		// Lucky colour text is shown as it comes from the JSON.
		String strLuckyColor = "：　" + getFortuneItem(name, "color");
		lucky_color.setText(strLuckyColor);

    	// レイアウトをセットしてダイアログを表示
    	AlertDialog DetailDlg = new AlertDialog.Builder(this)
    	       .setPositiveButton(
    	    	"OK",
    	        new DialogInterface.OnClickListener(){
    	            // Same OK handling as the description dialog: release the music, set the field
    	            // to null, then rebuild the cycling screen with setLayout.
    	            public void onClick(DialogInterface dialog, int which){
    	            	// BGMストップ
    	            	if( mp_bgm != null) {
    	            		mp_bgm.stop();
    	            		mp_bgm.release();
    	            		mp_bgm = null;
    	            	}
    	            	// 元の状態に戻す
    	            	setLayout();
    	            }
    	           })
    	    .setView(layout)
    	    .create();
    	// The dialog is shown while the last-one music keeps looping.
    	DetailDlg.show();
	}

	
	/**
	 * レート変換
	 * @param star レート
	 * @return：★の表現
	 */
	private String changeStarRate(String star) {
		// Returned unchanged when star is not exactly one of "1" to "5".
		String strStar = "";
		
		// Filled stars equal the rating and empty stars make up the rest of five; for example "3"
		// becomes three filled and two empty.
		if( star.equals("5") ) {
			strStar = "★★★★★";
		}
		else if( star.equals("4") ) {
			strStar = "★★★★☆";
		}
		else if( star.equals("3") ) {
			strStar = "★★★☆☆";
		}
		else if( star.equals("2") ) {
			strStar = "★★☆☆☆";
		}
		else if( star.equals("1") ) {
			strStar = "★☆☆☆☆";
		}
			
		return strStar;
	}

	
	/**
	 * 運勢アイテムを返す
	 * @param strName	星座
	 * @param strItem	項目
	 * @return 項目アイテム
	 */
	private String getFortuneItem(String strName, String strItem) {
		  // The default result when data is missing, the date key is absent or no sign matches.
		  String strReturn = "";
		  
		  // Expects the JSON shape {"horoscope": {<strKey>: [ {"sign": ..., "content": ...,
		  // "rank": ..., ...}, ... ]}}; any missing level throws JSONException, which is caught
		  // below.
		  try {
			  // rootObject is null until the background fetch has parsed a response, or for good
			  // if the fetch failed.
			  if( rootObject != null ) {
				  // ルートの下の'horoscope'を取得
				  JSONObject value = rootObject.getJSONObject("horoscope");
				  // horoscopeの下の項目に日付があるので取得
				  JSONArray items = value.getJSONArray(strKey);
				  // アイテムの数だけ回す・・・(もっといいやり方ありそうだけど)
				  for( int i=0; i<items.length(); i++ ) {
					  // 星座のセットを順番に取得
					  JSONObject item = items.getJSONObject(i);
					  // 星座の名前を取得
					  String strSign = item.getString("sign");
					  // 取得する星座のとき値を返す
					  if( strName.equals(strSign) ) {
						// アイテムを返す
						strReturn = item.getString(strItem);
						// The first entry whose "sign" matches wins; getString throws if that
						// entry lacks the requested field.
						break;
					  }
				  }
			  }
		  } catch (JSONException e) {
				// A missing key is only logged, and the empty default is returned.
				e.printStackTrace();
		  }
		  
		  // Returns the stored string for the field, or "".
		  return strReturn;
	}
	
	/**
	 * ストップ
	 */
	@Override
	protected void onStop() {
		// Stops the background music whenever the activity stops.
		super.onStop();
		// Sets mp_bgm to null after release so the narration callback and the OK handlers skip the
		// released player.
		if( mp_bgm != null ) {
	    	mp_bgm.stop();
	    	mp_bgm.release();
	    	mp_bgm = null;
		}
	}
}
