/*
 * Exercises AppUtils' Facebook features against Graph objects set through
 * GraphRequest.putGraphObject and against the account server. It covers sign-in outcomes and their
 * toasts, binding through a confirm dialog, the friend upload, invite, and liking a page and
 * reading its liked status. It also checks that share and the query fail once the access token is
 * cleared. Callback results are stored as strings in one list and read back in order with next().
 */
package com.fendedex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.dorrelix.games.GameRun;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.fendedex.server.AccountServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * Every recording callback in the test writes to this list.
     */
    private final List<String> results = new ArrayList<String>();
    private AccountServer server;
    private Activity activity;

    private void start() {
        server = AccountServer.start("game-app", "game-app-key");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.initial(activity);
    }

    /**
     * Index of the first result not yet returned by next(); results are consumed in the order they
     * arrive.
     */
    private int read;

    private String next() throws Exception {
        GameRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.size() > read;
            }
        });
        return results.get(read++);
    }

    /**
     * Builds a callback that stores String.valueOf of its value, so null becomes "null" and true
     * becomes "true".
     */
    private <T> ArgCallback<T> record() {
        return new ArgCallback<T>() {
            @Override
            public void callback(T arg) {
                results.add(String.valueOf(arg));
            }
        };
    }

    /**
     * Sets the "me" Graph object (none when me is null), signs in through AppUtils, and returns
     * the recorded "status unid pwd" line.
     */
    private String signIn(String me) throws Exception {
        GraphRequest.putGraphObject("me", me == null ? null : new JSONObject(me));
        AppUtils.facebookLogin(activity, new LoginCallback() {
            @Override
            public void callback(boolean status, Bundle bundle) {
                results.add(status + " " + (bundle == null ? null : bundle.getString("unid")) + " " + (bundle == null ? null : bundle.getString("pwd")));
            }
        });
        return next();
    }

    @Test
    public void signInReportsThePlayerOrTheFailure() throws Exception {
        start();
        // There are three outcomes. No user object fails with a general toast. An empty name fails
        // with a coded missing-value message. A full profile signs in with the current unid and no
        // pwd in the bundle.
        assertEquals("false null null", signIn(null));
        assertEquals("Facebook sign-in failed.", ShadowToast.getTextOfLatestToast());
        assertEquals("false null null", signIn("{id: 'f-0', name: ''}"));
        assertEquals("A required value is missing.(1001)", ShadowToast.getTextOfLatestToast());
        String signedIn = signIn("{id: 'f-1', name: 'Fay'}");
        assertEquals("true " + AppUtils.getUnid() + " null", signedIn);
    }

    @Test
    public void bindFriendsInviteLikeAndShare() throws Exception {
        start();
        signIn("{id: 'f-1', name: 'Fay'}");
        // Sets the current unid to the one returned for a Google sign-in of g-9.
        AppUtils.setUnid(AccountApi.gplusSignin("g-9", "Nine", null, null).getAsJsonObject("data").get("unid").getAsString());

        // Negative first, then positive: the bind callback must report false for cancel and true
        // for confirm.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            AppUtils.facebookBind(this.<Boolean>record());
            GameRun.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
                }
            });
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            assertEquals(String.valueOf(button == AlertDialog.BUTTON_POSITIVE), next());
        }
        assertEquals("Done.", ShadowToast.getTextOfLatestToast());

        GraphRequest.putGraphObject("me/friends", new JSONObject("{data: [{id: 'f-9', name: 'Nia'}]}"));
        AppUtils.loadFacebookFriends();
        GameRun.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.friends.containsKey("f-1");
            }
        });
        String friends = "[{\"id\":\"f-9\",\"name\":\"Nia\",\"third_party\":1}]";
        assertEquals(friends, server.friends.get("f-1").toString());
        // The same friend list is also cached locally under a key made of the unid and the
        // provider value 1.
        assertEquals(friends, activity.getSharedPreferences("fendedex_cache", 0).getString("FRIEND_STATUS_" + AppUtils.getUnid() + "_1", null));

        AppUtils.fbInvite(new AppInviteRef("https://example.com/app", null, this.<Boolean>record()));
        assertEquals("true", next());
        GraphRequest.putGraphObject("p-1", new JSONObject("{id: 'p-1', link: 'https://example.com/p1', picture: {url: 'https://example.com/p1.png'}}"));
        final FbLikedStatus[] status = new FbLikedStatus[1];
        ArgCallback<FbLikedStatus> keep = new ArgCallback<FbLikedStatus>() {
            @Override
            public void callback(FbLikedStatus arg) {
                status[0] = arg;
            }
        };
        // The asserts read status[0] right after the call, so the result must be delivered before
        // the call returns.
        AppUtils.fbQueryLikedStatus("p-1", keep);
        assertFalse(status[0].isLiked());
        AppUtils.fbLikePage("p-1", new LikePageCallback() {
            @Override
            public void callback(boolean status, String pageId) {
                results.add(status + " " + pageId);
            }
        });
        assertEquals("true p-1", next());
        AppUtils.fbQueryLikedStatus("p-1", keep);
        // The picture's nested url ends up in pic.
        assertEquals("p-1 https://example.com/p1 https://example.com/p1.png true", status[0].getId() + " " + status[0].getLink() + " " + status[0].getPic() + " " + status[0].isLiked());

        // With no access token, share reports false, the query reports a null status, and nothing
        // reaches me/feed.
        AccessToken.setCurrentAccessToken(null);
        AppUtils.fbShare(new ShareContentRef("https://example.com/app", "Play with me", this.<Boolean>record()));
        assertEquals("false", next());
        AppUtils.fbQueryLikedStatus("p-1", this.<FbLikedStatus>record());
        assertEquals("null", next());
        assertNull(GraphRequest.getGraphObject("me/feed"));
    }
}
