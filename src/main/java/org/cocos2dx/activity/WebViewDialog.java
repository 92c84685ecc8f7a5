package org.cocos2dx.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.szrt.thelegendofAres.tx.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.TelephoneUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDialog extends Dialog {
	private String mUrl; // WebView要浏览的Url地址
	private ProgressBar mProgressBar;
	/**
	 * Stays null when the constructor finds no connection, so onKeyDown checks it before asking
	 * for history.
	 */
	WebView mWebView = null;
	private Activity activity;
	/**
	 * Runnable wrappers around fixed toasts so they can be posted to a main-thread Handler; each
	 * builds its toast from the dialog's context when run.
	 */
	final Runnable mnewtoast = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "使用三分钟即可获得积分", Toast.LENGTH_LONG)
					.show();
		}
	};
	final Runnable mMakeNotice = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "应用已经开始下载", Toast.LENGTH_LONG)
					.show();
		}
	};

	final Runnable mDuplicateDownload = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "该应用已经在下载中，不需重复下载",
					Toast.LENGTH_LONG).show();
		}
	};

	final Runnable mInstalledApp = new Runnable() {
		public void run() {
			Toast.makeText(getContext(), "该应用已经安装过", Toast.LENGTH_SHORT)
					.show();
		}
	};
	private String urp = "";
	/**
	 * Maps item-id strings to display labels; exchange_duihuan looks up each granted id here to
	 * build its success text.
	 */
	public static Map<String, String> goodNames = new HashMap<String, String>() {
		{
			put("1", "赛尔豆");
			put("2", "钻石");
			put("3", "护盾");
			put("4", "磁铁");
			put("5", "大招");
			
		}
	};
	/**
	 * The context must be an Activity, or the cast below throws ClassCastException; the activity
	 * is later passed to TelephoneUtils.getChannelID.
	 */
	public WebViewDialog(Context context, String url) {
		super(context);
	
		// 无标题栏
		this.activity = (Activity) context;
		// Must be requested before setContentView, which both branches below call.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		mUrl=url;
		RelativeLayout rootLayout = new RelativeLayout(getContext());		
		// Connectivity is checked once at construction; the dialog does not rebuild itself if the
		// network comes back later.
		if(TelephoneUtils.isOnline(getContext()))
		{
			mWebView=new WebView(getContext());
			mWebView.setWebViewClient(new QMWebViewClient());
			mWebView.setWebChromeClient(new WebChromeClient());
			mWebView.setVerticalScrollBarEnabled(false);
			// 如果不设置WebSettings，WebView使用默认的

			WebSettings webSettings = mWebView.getSettings();
			// 启用JavaScript
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			mProgressBar = new ProgressBar(getContext(), null,android.R.attr.progressBarStyleLarge);
			mProgressBar.setVisibility(View.VISIBLE);		
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			mProgressBar.setLayoutParams(lp);
			
			// Children are added in drawing order: the WebView fills the layout, the spinner is
			// drawn above it, and the toolbar, added last, overlays the page's bottom edge.
			rootLayout.addView(mWebView ,LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT  );
			rootLayout.addView(mProgressBar);
			rootLayout.addView(getBottomToolsBar() );
			setContentView(rootLayout);
			
			// Loading starts only after the content view is set, so QMWebViewClient's progress
			// callbacks find the spinner already attached.
			mWebView.loadUrl(mUrl);
		}
		else
		{
			// Offline branch: no WebView or spinner is created, only a centred message on white
			// plus the same exit bar.
			TextView  mTextView= new TextView (getContext());	
			mTextView.setText("连接失败,请检查网络或返回重试");
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			rootLayout.addView(mTextView,lp);
			rootLayout.setBackgroundColor(Color.WHITE);
			rootLayout.addView(getBottomToolsBar() );
			setContentView(rootLayout);
			
		}
		// 窗口铺满屏幕
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back first walks the page history; only when there is none, or no WebView exists, does
		// it close the dialog. Both back cases return true so the key is consumed.
		if (KeyEvent.KEYCODE_BACK == keyCode && mWebView!=null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else if (KeyEvent.KEYCODE_BACK == keyCode) {
			 dismiss();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	private View getBottomToolsBar()
	{
		RelativeLayout  bottomlayout = new RelativeLayout(getContext());
		// The bar's height is 44 dp converted to pixels and it is pinned to the parent's bottom by
		// the rule below.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.DipToPixels(getContext(), 44));
		
		// 设置居底部
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomlayout.setBackgroundResource(R.drawable.lcwx_banner);
		bottomlayout.setLayoutParams(params);
		LinearLayout  toolslayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		toolslayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomlayout.addView(toolslayout,p);	
	
		ImageButton button = new ImageButton(getContext());				
		button.setBackgroundResource(android.R.color.transparent);
		button.setImageResource(R.drawable.lcwx_exit);
		LinearLayout.LayoutParams t = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// Weight 1 lets the single button take the whole row's spare width, so it sits centred in
		// the bar.
		t.weight=1;
		toolslayout.addView(button,t);  
		
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		// Swaps the exit image on press and release only while the button is enabled, giving
		// pressed feedback without replacing the click listener above.
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				ImageButton	button = (ImageButton)v;
				if(button.isEnabled())
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)	
					{
						button.setImageResource(R.drawable.lcwx_exit_on);
					}
					else if(event.getAction() == MotionEvent.ACTION_UP)
					{	
						button.setImageResource(R.drawable.lcwx_exit);		
					}
				}
				return false;  //必须要 设置为false,否则button 的on_click 事件会被截断
				}
			});
		


		return  bottomlayout;
	}

	private class QMWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// bringToFront keeps the spinner above the WebView on every new page load, not just
			// the first.
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.bringToFront();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Replaces the entire content, toolbar included, with an error message; the WebView
			// object stays in mWebView, so onKeyDown still consults its history.
			RelativeLayout  mlayout = new RelativeLayout(getContext());
			
			// 加载网页失败时显示错误提示
			TextView mTextView = new TextView(getContext());
			mTextView.setText("***连接失败,请检查网络或返回重试***");
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.CENTER_IN_PARENT);
			mlayout.addView(mTextView, p);
			mlayout.setBackgroundColor(Color.WHITE);
			
			setContentView(mlayout);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Hides with GONE rather than INVISIBLE so the spinner takes no layout space while a
			// page is shown.
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 形如 exchange://1
			String exchangePrefix = "exchange://";
			if (url.startsWith("exchange")) {	
				
				
				
				if(url.length() > exchangePrefix.length()  )
					{
					final String key = url.substring(exchangePrefix.length());
					
					if ("1".equals(key)) {
						AlertDialog alertDialog = new AlertDialog.Builder(getContext())
								.setTitle("温馨提示")
								.setMessage("确认兑换奖品？")
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The same key string is sent to the server as the
												// aid field.
												exchange_zajindan(key);
											}
										}).setNegativeButton("取消", null)
								.create();
						alertDialog.show();
					} else if ("2".equals(key)) {
						final EditText edit = new EditText(getContext());
						AlertDialog alertDialog = new AlertDialog.Builder(getContext())
								.setTitle("兑换码兑换").setView(edit)
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Appending "" turns the Editable into a String; an empty
										// entry shows a toast and sends no request.
										final String	 awardCode = edit.getText() + "";
										if (awardCode.equals(""))
											Toast.makeText(getContext(), 
												"兑奖码不能为空", Toast.LENGTH_SHORT).show();
										else
											exchange_duihuan(awardCode);
								
									}					
								}).setNegativeButton("取消", null)
								.create();
						alertDialog.show();
					} else if ("4".equals(key)) {
						AlertDialog alertDialog = new AlertDialog.Builder(getContext())
								.setTitle("温馨提示")
								.setMessage("确认兑换奖品？")
								.setPositiveButton("确定",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												exchange_zhuanpan(key);
											}
										}).setNegativeButton("取消", null)
								.create();
						alertDialog.show();
					} 
				}		
			} else {
				// Every non-exchange link is loaded in this same WebView rather than an external
				// browser. Because true is returned below, the WebView never handles the
				// navigation itself.
				view.loadUrl(url);
			}

			return true;
		}
	}
	// 砸金蛋兑换
	public void exchange_zajindan(final String key) {
		// The spinner cannot be dismissed by tapping outside it, which blocks a second request
		// while one is running.
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("处理中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		new Thread() {
			@Override
			public void run() {
				String res = null;
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("aid", key);
					// 随身玩项目唯一标识
					params.put("ProID", "30");
					// 设备imsi
					params.put("imsi", TelephoneUtils.getIMSI(getContext()));
					// 渠道
					params.put("ChannelID", TelephoneUtils.getChannelID(activity, "channelId") + "");
					String url = "http://api.game-exchange.example:9448/zscqAct/eggs/isExchange.php";
					res = ApiClient.http_post(url, params, null);
				} catch (Exception e) {
					Log.e("tag", "兑换请求失败", e);
				}
				final String  result = res ;
				// Toasts, dialogs and dismiss must run on the UI thread, so the result is handed
				// to the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						loadingDialog.dismiss();
						// Server replies "3", "4" and "5" each grant a fixed item and count
						// through FaDaoJu and close this dialog. "0" means nothing is left to
						// claim, and anything else, null included, is a generic failure.
						if ("3".equals(result)) {
							FaDaoJu("1", "10000");
							new AlertDialog.Builder(getContext()).setMessage(
									"您成功兑换了10000个金币").show();
							dismiss();
						} else if ("4".equals(result)) {
							FaDaoJu("6", "9");
							new AlertDialog.Builder(getContext()).setMessage(
									"您成功兑换了9个七彩石").show();
							dismiss();
						} else if ("5".equals(result)) {
							FaDaoJu("5", "6");
							new AlertDialog.Builder(getContext()).setMessage(
									"您成功兑换了6个冰冻术").show();
							dismiss();
						} else if ("0".equals(result)) {
							Toast.makeText(getContext(),"兑换失败,暂无奖品可以兑换",Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(
									getContext(),
									"兑换失败,请稍后重试",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}
	// 兑换码兑换
	public void exchange_duihuan(final String awardCode) {
		// Unlike the other two redemption methods, this one parses a JSON reply, and any
		// exception, including a malformed body, is caught and reported as a failure toast.
		Log.i("tag", "兑换进入");
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("处理中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					Log.i("tag", "兑换进入1");
					Map<String, Object> params = new HashMap<String, Object>();
					String imsi = TelephoneUtils.getIMSI(getContext()); // 设备imsi
					String channelId = TelephoneUtils.getChannelID(activity, "channelId") + ""; 
					// 渠道
					params.put("imsi", imsi);
					params.put("ProID", "30"); // 随身玩项目唯一标识
					params.put("ChannelID", channelId);
					params.put("awardCode", awardCode);
					String url = "http://api.game-exchange.example:9448/zscqAct/Exchange/isExchange.php";
					Log.i("tag", "params=" + params);
					String res = ApiClient.http_post(url, params, null);
					Log.i("tag", "res=" + res);
					// -99 is the value kept when the body is null or empty, so that case reaches
					// the default failure toast.
					int status = -99 ;
					String typeAndNumber = "" ;
					String note = "" ;
					if( (res!=null) &&( !"".equals(res)) ) {
						
						Log.i("tag", "asdf");
						JSONObject jsonObj = new JSONObject(res);
						// optInt yields 0 when the status field is missing, so such a reply is
						// reported as an already-used code.
						status = jsonObj.optInt("status"); // 0:该兑换码已使用, -1:无效兑换码，1：成功兑换， 2提示框型成功，但带note显示内容，便于给用户提示操作内容
						typeAndNumber = jsonObj.optString("type");
						Log.i("tag", "asdf+typeAndNumber=" + typeAndNumber);
					
						note = jsonObj.optString("note");
						Log.i("tag", "asdf+note=" + note);
					}
					final int fStatus = status ;
					final String ftypeAndNumber  = typeAndNumber ;
					final String fNote = note;
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							loadingDialog.dismiss();
							switch (fStatus) {
							case -1: // 兑换码无效
								Toast.makeText(getContext(), "抱歉，无效兑换码", Toast.LENGTH_SHORT).show();
								break;
							case 0: // 兑换码已使用
								Toast.makeText(getContext(), "该兑换码已使用", Toast.LENGTH_SHORT).show();
								break;
							case 1:
								Log.i("tag", "兑换奖品");
								String exchangeText = "您成功兑换了";
								Log.i("tag", "ftypeAndNumber=" + ftypeAndNumber);
								// type holds segments such as "10304|02106"; getMapByString turns
								// them into id-to-count pairs.
								HashMap<CharSequence, CharSequence> map = getMapByString(ftypeAndNumber);
								Log.i("tag", "map=" + map);
								
								for (Map.Entry<CharSequence, CharSequence> entry: map.entrySet() ) {
									Log.i("tag", "下发自定义道具");
									// Each pair is granted separately, and one line is added to
									// the message per item; the order follows HashMap iteration,
									// not the server string.
									AppActivity.propIssued(Integer.parseInt(String.valueOf(entry.getKey())), Integer.parseInt(String.valueOf(entry.getValue())));
									exchangeText += "\n  " + String.valueOf(entry.getValue()) +"个"+ goodNames.get(String.valueOf(entry.getKey()));
									Log.i("tag", "exchangeText=" + exchangeText);
								}
								new AlertDialog.Builder(getContext()).setMessage(exchangeText).show();	
								Log.i("tag", "成功兑换");
								dismiss();//兑换成功 –退出webview
								break;
							// Status 2 grants nothing here; its message comes only from the note
							// shown after the switch.
							case 2:
								break;
							default: { // 兑换失败，请稍后重试
								Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
							}
						  }					
							// A non-blank note is shown after whatever the switch did, for every
							// status, as a second dialog.
							if ( !"".equals(fNote.trim()) ) {						  
								new AlertDialog.Builder(getContext()).setMessage(fNote.trim()).create().show();
							}
						}
					});
				} catch (Exception e) {
					Log.e("tag", "兑换请求失败", e);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							loadingDialog.dismiss();
							Toast.makeText(getContext(), "兑换失败,请稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}
	/**
	 * The server reply "0" through "7" is passed unchanged as the prize tier to
	 * AppActivity.LotterypropIssued, and the dialog then closes. Any other reply, or null after a
	 * failed request, shows the failure toast.
	 */
	public void exchange_zhuanpan(final String key) {
		final ProgressDialog loadingDialog = new ProgressDialog(getContext());
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("处理中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		new Thread() {
			@Override
			public void run() {
				String res = null;
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("aid", key);
					// 随身玩项目唯一标识
					params.put("ProID", "30");
					// 设备imsi
					params.put("imsi", TelephoneUtils.getIMSI(getContext()));
					// 渠道
					params.put("ChannelID", TelephoneUtils.getChannelID(activity, "channelId") + "");
					String url = "http://api.game-exchange.example:9448/zscqAct/award/isExchange.php";
					res = ApiClient.http_post(url, params, null);
				} catch (Exception e) {
					Log.e("tag", "兑换请求失败", e);
				}
				final String  result = res ;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						loadingDialog.dismiss();
						if ("0".equals(result)) {
							AppActivity.LotterypropIssued(0);
							new AlertDialog.Builder(getContext()).setMessage(
									"您成功兑换了特等奖").show();
							dismiss();
						} else if ("1".equals(result)) {
							AppActivity.LotterypropIssued(1);
							new AlertDialog.Builder(getContext()).setMessage(
									"您成功兑换了一等奖").show();
							dismiss();
						} else if ("2".equals(result)) {
							AppActivity.LotterypropIssued(2);
							new AlertDialog.Builder(getContext()).setMessage(
									"您成功兑换了二等奖").show();
							dismiss();
						} else if ("3".equals(result)) {
							AppActivity.LotterypropIssued(3);
							new AlertDialog.Builder(getContext()).setMessage(
									"您成功兑换了三等奖").show();
							dismiss();
						}else if("4".equals(result)){
							AppActivity.LotterypropIssued(4);
							new AlertDialog.Builder(getContext()).setMessage(
									"您成功兑换了四等奖（1500钻石，7个磁铁， 7个大招)").show();
							dismiss();
						}else if("5".equals(result)){
							AppActivity.LotterypropIssued(5);
							new AlertDialog.Builder(getContext()).setMessage(
									"您成功兑换了五等奖（36000个赛尔豆，10个磁铁， 10个大招）").show();
							dismiss();	
						}else if("6".equals(result)){
							AppActivity.LotterypropIssued(6);
							new AlertDialog.Builder(getContext()).setMessage(
									"您成功兑换了六等奖（解锁角色雷伊，4个磁铁，4个大招，4个护盾）").show();
							dismiss();	
						}else if("7".equals(result)){
							AppActivity.LotterypropIssued(7);
							new AlertDialog.Builder(getContext()).setMessage(
									"您成功兑换了七等奖（300钻石，2个磁铁，2个护盾）").show();	
							dismiss();	
						} else {
							Toast.makeText(getContext() ,"兑换失败,请稍后重试",Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}
	/**
	 * The string arguments pass through a JSONObject so getInt can convert them. For example,
	 * "10000" becomes 10000. A non-numeric string throws JSONException, which is logged and no
	 * item is granted.
	 */
	public void FaDaoJu(String key, String number) {
		try {
			Log.i("tag", "发放道具");
			JSONObject result = new JSONObject();
			Log.i("tag", "发放道具1");
			result.put("id", key); // 道具id
			result.put("num", number); // 道具个数
			Log.i("tag", "发放道具2");
			int id = result.getInt("id");
			int num = result.getInt("num");
			Log.i("tag", "id=" + id);
			Log.i("tag", "num=" + num);
			AppActivity.propIssued(id, num);
		} catch (JSONException e) {
			Log.e("EDLOG-HLW", "WebWiewDialog-JSONException");
		}
	}
	
	/**
	 * 将一个字符串格式的奖品转化成 HashMap<道具ID, 道具数目>，字符串格式：10304|00102|02106，
	 * 每段前两位为道具ID（首位为0时只取第二位），其余为道具数目
	 */
	private  HashMap<CharSequence, CharSequence> getMapByString (String line) {
	
		HashMap<CharSequence, CharSequence> map = new HashMap<CharSequence, CharSequence> ();
	
		// Each pass cuts one segment off the front of line. When no "|" remains, the last segment
		// is taken and line becomes null, which ends the loop.
		while (line!= null && !"".equals(line) ) {
			try {
				CharSequence key;
				CharSequence value;
				String sLine = line;
				if (line.contains("|") ) {
					sLine = line.substring(0, line.indexOf("|"));
					// line is advanced before the segment is parsed, so a segment that throws
					// below is skipped by continue without looping forever.
					line = line.substring(line.indexOf("|")+1);
				} else {
					line = null;
				}
				
				if (sLine != null && !"".equals(sLine)) {
					// Trace for "02106": the first char is "0", so the key is "2" and the value is
					// "106". For "10304", the key is "10" and the value is "304". A one-character
					// segment throws here and is dropped.
					if ("0".equals(sLine.subSequence(0, 1))) {  // id以0开头时只取一位
					 key = sLine.subSequence(1, 2);
					}else {
					 key = sLine.subSequence(0, 2);
					 }			
					value = sLine.subSequence(2, sLine.length());
						
					// Duplicate ids overwrite each other, so the later segment's count wins.
					map.put(key, value);
				}
			} catch (Exception ex) {
				continue;
			}
		}
		return map;
	}
}
