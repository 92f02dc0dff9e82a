/*
 * Wraps a GoogleApiClient for Play Games sign-in and achievements, and passes connection events on
 * to a GameServicesListener. The constructor only builds the client. connect() starts the
 * connection, and the client answers through onConnected, onConnectionFailed or
 * onConnectionSuspended on this object. A failure that has a resolution launches it in the
 * activity, and any other failure goes to the listener's onError. Once connected,
 * StartLoadAchievements fills the shared achievements list asynchronously. The query and report
 * methods look entries up in that list, so they find nothing until a load has succeeded.
 */
package com.valvirio.android_googleplay.StarOceanj;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.plus.Plus;

import java.util.ArrayList;
import java.util.List;

public class GameServicesManager
	implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{

	// 接続完了後の処理呼び出し先
	protected GameServicesListener				listener;
	// ActivityのContext
	protected Activity							activity;

	// GoogleApiClient 取得準備
	protected GoogleApiClient					apiClient = null;
	// Googleplaygameのログイン用オプション
	protected Games.GamesOptions				gamesOptions = null;
	// Google+のログイン用オプション
	protected Plus.PlusOptions					plusOptions = null;

	// 実績リスト
	public List<Achievement>					achievements = null;

    // リクエストコード
	public static int					RC_RESOLVE_ERROR = 10001;
	/**
	 * Distinct request codes, so the activity can tell the results in onActivityResult apart.
	 * RC_RESOLVE_ERROR, RC_ERROR_DIALOG and RC_ACHIEVEMENT_UI are the ones this class passes on.
	 */
	public static int					RC_RESOLVE_OTHERS = 10006;
	public static int					RC_LEADERBOARD_UI = 10002;
	public static int					RC_EXTRA_REQUEST_3 = 10003;
	public static int					RC_ACHIEVEMENT_UI = 10004; // ユーザが実績確認画面を起動
	public static int					RC_ERROR_DIALOG = 10005; // プレイサービスが見つからない旨のダイアログ


	/**
	 * Registers this object as both the connection and the failure callback of the new client, but
	 * does not connect; callers must call connect() before any Games call.
	 */
	public GameServicesManager(
		Activity					activity_,
		final GameServicesListener	listener_
	) {
		activity = activity_;
		listener = listener_;

		GoogleApiClient.Builder				builder = null;
		
		// ビルダー作成
		builder = new GoogleApiClient.Builder(activity, this, this);
		// 接続APIに GAMES を追加
		builder.addApi(Games.API);
		// 接続スコープに GAMES を追加
		builder.addScope(Games.SCOPE_GAMES);
		
		// ApiClient を作成
		apiClient = builder.build();
	}
	
	/**
	 * Only logs, and only when logging is enabled. The caller decides the outcome, such as
	 * openAchievementUI returning false.
	 */
	private void	GamesClientNotConnected() {
		Logger.e(this.getClass().getSimpleName(), "unexpected exception for GamesClientNotConnected");
	}
	
	/**
	 * GooglePlayServicesが使えるかどうか判定
	 */
	public void checkGooglePlayServicesAvailable() {
		// The check is synchronous. On success the listener is called on the caller's thread; on
		// failure the listener is not called at all, and only the dialog appears.
		final int							errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
		if(errorCode !=  ConnectionResult.SUCCESS) {
			Logger.d(this.getClass().getSimpleName(), "GooglePlayServices connection failed.");
			// Android requires dialogs to be created and shown on the UI thread, so this method
			// may be called from any thread.
			activity.runOnUiThread(new Runnable() {
				public void			run() {
					Dialog				dialog = GoogleApiAvailability.getInstance().getErrorDialog(SOAActivity.instance, errorCode, RC_ERROR_DIALOG);
					// A non-cancelable dialog cannot be dismissed with Back, so the user has to
					// act on the error it shows.
					dialog.setCancelable(false);
					dialog.show();
				}
			});
		} else {
			Logger.d(this.getClass().getSimpleName(), "GooglePlayServices connection success.");
			listener.onGooglePlayServicesAvailable();
		}
	}
	
	/**
	 * IsConnected + GoogleApiClient.connect() GoogleApiClientの内部状態を見てconnect
	 */
	public synchronized void connect() {
		// A call made while a connection is in progress does nothing, because the pending attempt
		// will itself end in onConnected or onConnectionFailed.
		if (!apiClient.isConnecting()) {
			if (apiClient.isConnected()) {
				// When the client is already connected, the listener is told at once with a null
				// hint instead of waiting for a client callback, so listeners must accept a null
				// Bundle.
				listener.onConnected(null);
			} else {
				Logger.d(this.getClass().getSimpleName(), "call GoogleApiClient.connect()");
				apiClient.connect();
			}
		}
	}
	
	public void disconnect() {
		Logger.d(this.getClass().getSimpleName(), "call GoogleApiClient.disconnect()");
		apiClient.disconnect();
	}
	
	/**
	 * ConnectionResultのエラーコードに応じて適切なエラー処理を実行.
	 * 
	 * @param connectionResult
	 *            切断した理由。
	 */
	private void handleConnectionResult(ConnectionResult connectionResult) {
		// A result without a resolution cannot be fixed by user action, so the whole result goes
		// to the listener, which can read its error code.
		if (!connectionResult.hasResolution())
		{
			listener.onError(connectionResult);
		}
		else
		{
			try
			{
				if (connectionResult.getErrorCode() == ConnectionResult.SIGN_IN_REQUIRED) {
					// Launches the sign-in or fix-up activity. Its outcome arrives in the
					// activity's onActivityResult with RC_RESOLVE_ERROR; this class does not
					// reconnect by itself afterwards.
					connectionResult.startResolutionForResult(activity, RC_RESOLVE_ERROR);
				} else {
					connectionResult.startResolutionForResult(activity, RC_RESOLVE_ERROR);
				}
				Logger.d(this.getClass().getSimpleName(), "call startResolutionForResult : " + connectionResult.getErrorCode());
				
			}
			catch (IntentSender.SendIntentException e)
			{
				// If the resolution cannot be launched, the failure is only logged; the listener's
				// onError is not called on this path.
				Logger.e(this.getClass().getSimpleName(), "unexpected exception for startResolutionForResult", e);
			}
		}
	}
	
	/**
	 * 加算を実行
	 * @param 対象となる実績ID
	 * @param 加算数
	 */
	private void incrementAchievement(String achievementId, int increment)
	{
		// Fire-and-forget, because the returned PendingResult is ignored. The cached achievements
		// list is not updated, so getAchievementCurrentStep keeps the old step count until the
		// next load.
		Games.Achievements.increment(apiClient, achievementId, increment);
		Logger.d(this.getClass().getSimpleName(), "incrementAchievement : " + achievementId + ", increment:" + increment);
	}
	
	/**
	 * 解除を実行
	 * @param achievementId
	 */
	private void unlockAchievement(String achievementId)
	{
		Games.Achievements.unlock(apiClient, achievementId);
		Logger.d(this.getClass().getSimpleName(), "unlockAchievement : " + achievementId);
	}
	
	/**
	 * True only if the last successful load contained this ID. The list survives a disconnect, so
	 * this can still be true after disconnect().
	 */
	public boolean	isExistAchievement(String achievementId) {
		return (GetAchievement(achievementId) != null);
	}
	
	/**
	 * Linear search that returns null for an unknown ID, and while achievements is not loaded.
	 * A null achievementId throws NullPointerException.
	 */
	public Achievement	GetAchievement(String achievementId) {
		Achievement			retAchievement = null;
		
		if ( achievements == null ) {
			return retAchievement;
		}
		// Returns the first entry whose ID matches exactly (case-sensitive equals).
		for(Achievement achivement : achievements) {
			if ( achievementId.equals(achivement.getAchievementId()) )
			{
				retAchievement = achivement;
				break;
			}
		}
		
		return retAchievement;
	}
	
	public String					GetCurrentPlayerID() {
		// Returns an empty string instead of null when the client is not connected.
		String					retVal = "";
		
		if ( isConnected() ) {
			retVal = Games.Players.getCurrentPlayerId(apiClient);
		}
		
		return retVal;
	}
	
	public boolean					IsLoadedAchievements() {
		// Needs both a live connection and a loaded list, unlike GetAchievement, which ignores the
		// connection state.
		return isConnected() && achievements != null;
	}
	
	public int				NumAchievements() {
		int						retVal = 0;
		// Returns 0 when disconnected or not yet loaded, the same value as a successful load of an
		// empty list.
		if ( IsLoadedAchievements() ) {
			retVal = achievements.size();
		}
		return retVal;
	}
	
	/**
	 * 実績の開示状態を取得
	 * @param 対象となる実績ID
	 * @return ture：解除状態であることを示す。false:それ以外
	 */
	public boolean isAchievementUnlocked(String achievementId)
	{
		boolean							retBool = false;
		Achievement						goal = null;
		
		goal = GetAchievement(achievementId);
		if ( goal != null ) {
			// Hidden and revealed achievements, unknown IDs and a not-yet-loaded list all give
			// false.
			retBool = (goal.getState() == Achievement.STATE_UNLOCKED);
		}
		return retBool;
	}
	
	/**
	 * 達成に向かう実績の稼働中状態を取得
	 * @param 対象となる実績ID
	 * @return 現在のステップ数。加算型の実績でなければ0
	 */
	public int getAchievementCurrentStep(String achievementId)
	{
		int							retCount = 0;
		Achievement					goal = null;
		
		goal = GetAchievement(achievementId);
		if ( goal != null ) {
			// Standard achievements return 0 just like unknown IDs. For incremental ones the value
			// comes from the last load, not from increments reported since.
			if(goal.getType() == Achievement.TYPE_INCREMENTAL) {
				retCount = goal.getCurrentSteps();
			}
		}
		return retCount;
		
	}
	
	/**
	 * アプリ内の実績リストを取得
	 * 実績一覧の取得完了を示すコールバックメソッドとセットで使う想定
	 */
	public void StartLoadAchievements() {
		// 要求は非同期で実行
		PendingResult<Achievements.LoadAchievementsResult> loadAchievementsResultPendingResult =
			Games.Achievements.load(apiClient, true);
		// The callback runs later, after load has returned, so achievements is still unchanged
		// when this method returns. The true argument asks for fresh data instead of cached data.
		loadAchievementsResultPendingResult.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
			@Override
			public void onResult(Achievements.LoadAchievementsResult loadAchievementsResult) {
				// An IllegalStateException from getCurrentGame or from the extraction is only
				// logged, and the previous list stays in place.
				try {
					// ゲームオブジェクトを取得
					Game game = Games.GamesMetadata.getCurrentGame(apiClient);
					// コールバック関数をコール
					extractAchievementsCallback(loadAchievementsResult, game);
				}
				catch(IllegalStateException ex) {
					Logger.d(this.getClass().getSimpleName(), "IllegalStateException " + "catch StartLoadAchievements onResult");
				}

			}
		});
		Logger.d(this.getClass().getSimpleName(), "StartLoadAchievements");
	}
	
	/**
	 *  実績リスト取得完了を示すコールバックメソッド
	 * @param 実績リスト一覧オブジェクト
	 * @param 関連付くゲームオブジェクト
	 */
	public void extractAchievementsCallback(Achievements.LoadAchievementsResult loadAchievementsResult, Game game) {
		// Both the null result and a non-OK status leave the previous achievements list untouched,
		// so an older successful load stays usable.
		if (loadAchievementsResult == null)
		{
			Logger.e(this.getClass().getSimpleName(), "loadAchievementsResult is null");
		} else {
			// エラーの場合処理を終える
			if (loadAchievementsResult.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK)
			{
				Logger.e(this.getClass().getSimpleName(), "loadAchievementsResult error." + GamesStatusCodes.getStatusString(loadAchievementsResult.getStatus().getStatusCode()));
			} else {
				// 取得に成功した場合、Achievementの配列リストとしてメンバ変数で保持
				AchievementBuffer					ab = loadAchievementsResult.getAchievements();
				
				// The list is replaced only on success. It holds each entry of ab.
				achievements = new ArrayList<Achievement>();
				
				Logger.d(this.getClass().getSimpleName(), "==============================Achievement");
				// game is used only for this log line.
				Logger.d(this.getClass().getSimpleName(), "achivement count =:" + game.getAchievementTotalCount());
				// Copies the buffer in order. After this, lookups match against exactly the IDs
				// returned by this load.
				for( int cnt = 0; cnt < ab.getCount(); cnt++ )
				{
					Achievement achievement = ab.get(cnt);
					achievements.add(achievement);
					
					Logger.d(this.getClass().getSimpleName(), "--------------------------");
					Logger.d(this.getClass().getSimpleName(), "achievement element " + cnt);
					Logger.d(this.getClass().getSimpleName(), "desc=" + achievement.getDescription());
					Logger.d(this.getClass().getSimpleName(), "name=" + achievement.getName());
					Logger.d(this.getClass().getSimpleName(), "id=" + achievement.getAchievementId());
					
					if ( achievement.getType() == Achievement.TYPE_INCREMENTAL )
					{
						Logger.d(this.getClass().getSimpleName(), "type=INCREMENTAL");
					} else {
						Logger.d(this.getClass().getSimpleName(), "type=STANDARD");
					}
					
					// Any state other than hidden or revealed is logged as UNLOCKED.
					if( achievement.getState() == Achievement.STATE_HIDDEN )
					{
						Logger.d(this.getClass().getSimpleName(), "state=HIDDEN");
					} else if( achievement.getState() == Achievement.STATE_REVEALED ) {
						Logger.d(this.getClass().getSimpleName(), "state=REVEALED");
					} else {
						Logger.d(this.getClass().getSimpleName(), "state=UNLOCKED");
					}
					
					if ( achievement.getType() == Achievement.TYPE_INCREMENTAL )
					{
						Logger.d(this.getClass().getSimpleName(), "currentStep=" + achievement.getCurrentSteps());
						Logger.d(this.getClass().getSimpleName(), "totalStep=" + achievement.getTotalSteps());
					}
					Logger.d(this.getClass().getSimpleName(), "--------------------------");
				}
				Logger.d(this.getClass().getSimpleName(), "==============================Achievement");
			}
		}
	}
	
	/**
	 * 接続完了を示すコールバックメソッド
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		
		Logger.d(this.getClass().getSimpleName(), "onConnected");

		// Forwards the hint as the client gave it. connect() can also reach the listener with a
		// null hint when it is already connected.
		listener.onConnected(connectionHint);
	}

	/**
	 * 接続中断を見せるコールバックメソッド
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		// Only the two known causes are logged. Nothing here reconnects or tells the listener that
		// the connection was suspended.
		if ( cause == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST )
		{
			Logger.d(this.getClass().getSimpleName(), "onConnectionSuspended: CAUSE_NETWORK_LOST");
		}
		else if ( cause == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED)
		{
			Logger.d(this.getClass().getSimpleName(), "onConnectionSuspended: CAUSE_SERVICE_DISCONNECTED");
		}
	}
	
	/**
	 * 接続失敗時のコールバックメソッド
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Logger.d(this.getClass().getSimpleName(), "onConnectionFailed: errorCode="
				+ connectionResult.getErrorCode());

		// Every connection failure goes through the same resolution or onError choice.
		handleConnectionResult(connectionResult);
	}

	/**
	 * 接続状態確認
	 */
	public boolean	isConnected() {
		return apiClient.isConnected();
	}
	
	/**
	 * 接続状態確認
	 */
	public boolean	isConnecting() {
		return apiClient.isConnecting();
	}
	
	/**
	 * GoogleApiClient.reconnect() GoogleApiClientの内部状態を見ないで再接続
	 */
	public void reconnect() {
		Logger.d(this.getClass().getSimpleName(), "call GoogleApiClient.reconnect()");
		// Unlike connect(), this ignores the current state and drops any existing connection
		// before connecting again.
		apiClient.reconnect();
	}

	/**
	 * 実績ポップアップ表示 アプリ内の実績一覧を表示するポップアップを表示
	 */
	public boolean openAchievementUI() {
		// Returns false without opening anything when disconnected. True means the intent was
		// started, and its result comes back with RC_ACHIEVEMENT_UI.
		boolean retBool = true;
		if ( !isConnected() ) {   // 接続が行われていない
      	    GamesClientNotConnected();
      	    retBool = false;
		} else {
			activity.startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), RC_ACHIEVEMENT_UI);
			Logger.d(this.getClass().getSimpleName(), "openAchievementUI");
		}
		return retBool;
	}
	
	/**
	 * GooglePlayServicesの利用可否コードを取得
	 */
	public int isGooglePlayServicesAvailable() {

		// Returns the raw availability code without any dialog or listener call, unlike
		// checkGooglePlayServicesAvailable.
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
	}
	
	/**
	 * reportAchievement 実績を報告する 対象が加算の場合は加算を実行する それ以外の場合は解除を実行する
	 */
	public void reportAchievement(String achievementId, int increment) {
		// Nothing is sent, and the caller is not told, when the client is disconnected or the ID
		// is not in the loaded list. For a standard achievement the increment is ignored and it is
		// unlocked.
		if ( !isConnected() ) {   // 接続が行われていない
      	    GamesClientNotConnected();
		} else {
			Achievement achievement = GetAchievement(achievementId);
			if ( achievement != null )
			{
				Logger.d(this.getClass().getSimpleName(), "reportAchievement : " + achievement.getName());
				if ( achievement.getType() == Achievement.TYPE_INCREMENTAL )
				{
					incrementAchievement(achievement.getAchievementId(), increment);
				}
				else
				{
					unlockAchievement(achievement.getAchievementId());
				}
			}
		}
	}
}
