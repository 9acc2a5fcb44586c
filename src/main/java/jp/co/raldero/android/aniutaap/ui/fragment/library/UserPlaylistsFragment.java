/*
 * Lists the user's playlists behind an action row that opens UserProgramListFragment, or shows a
 * spacer when none exist. The first resume, with no adapter yet, starts UserProgramListRequest and
 * only shows its errors as dialogs; the list itself is built in bindResults from the Realm query
 * in queryResults. bindResults rebuilds the ConcatenatedAdapter only when the stored timestamp
 * changes. The create button, the action row and openPlaylistEvent share one clickLock that is
 * released 500 ms after each tap.
 */
package jp.co.raldero.android.aniutaap.ui.fragment.library;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmResults;

import jp.co.raldero.android.aniutaap.R;
import jp.co.raldero.android.aniutaap.application.RealmManager;
import jp.co.raldero.android.aniutaap.bus.Events;
import jp.co.raldero.android.aniutaap.cutlery.CutleryApp;
import jp.co.raldero.android.aniutaap.cutlery.api.ApiError;
import jp.co.raldero.android.aniutaap.cutlery.api.BaseApiTask;
import jp.co.raldero.android.aniutaap.cutlery.api.entity.UserProgramList;
import jp.co.raldero.android.aniutaap.cutlery.api.request.UserProgramListRequest;
import jp.co.raldero.android.aniutaap.databinding.ToolBarListBinding;
import jp.co.raldero.android.aniutaap.ui.adapter.ConcatenatedAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.PlaylistAdapter2;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.ActionItemAdapter;
import jp.co.raldero.android.aniutaap.ui.adapter.item2.SpacerAdapter;
import jp.co.raldero.android.aniutaap.ui.activity.MainActivity;
import jp.co.raldero.android.aniutaap.ui.customview.ToolBarLayout;
import jp.co.raldero.android.aniutaap.ui.dialog.DialogHelper;
import jp.co.raldero.android.aniutaap.ui.fragment.playlist.PlaylistCreateFragment;

public class UserPlaylistsFragment extends AbstractRealmResultsFragment<UserProgramList> {
    protected ToolBarListBinding userPlaylistsBinding;
    /**
     * Shared by the create button, the action row and openPlaylistEvent, so a tap on any of them
     * blocks the others for 500 ms.
     */
    protected Object clickLock;
    /**
     * Starts at -1 so the first bind always builds the adapter, unless a stored timestamp happens
     * to equal -1.
     */
    protected long lastTimeStamp = -1;
    /**
     * Assigned in onCreateView, so the request's error callback depends on the view having been
     * created first.
     */
    private DialogHelper apiErrorHandler;

    public static UserPlaylistsFragment newInstance() {
        Bundle args = new Bundle();

        UserPlaylistsFragment fragment = new UserPlaylistsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A null adapter means bindResults has not built the list yet, so the request is started
        // and nothing is attached here.
        if (adapter == null) {
            UserProgramListRequest req = new UserProgramListRequest(getContext(),
                    new BaseApiTask.ApiCallback() {
                        @Override
                        public void onError(ApiError error) {
                            if (error.getCode() != 0) {
                                // Code 0 and any code not listed are ignored without a dialog.
                                switch (error.getCode()) {
                                    case 1:
                                    case 3:
                                    case 200:
                                    case 100:
                                    case 101:
                                        apiErrorHandler.showCodeDialog(0, error.getMessage());
                                        return;
                                    case 202:
                                        apiErrorHandler.showMastodonLogin();
                                        return;
                                    case 203:
                                        apiErrorHandler.showLogoutDialog();
                                        return;
                                }
                            }
                        }
                    });
            req.execute();

            return;
        }

        // On later resumes the list is reattached, or the spacer is shown if the data has since
        // become empty.
        RealmResults<UserProgramList> response = ((MainActivity)getActivity()).getRealm().where(UserProgramList.class).findAll();

        // プレイリストが作成されているかどうかでユーザーに見せる画面を切り替える
        if (response == null || response.size() <= 0 || response.first().getList().size() <= 0) {
            // The spacer is used when there is no UserProgramList row or when the first row holds
            // no playlists.
            getRecyclerView().setAdapter(new SpacerAdapter(getContext()));
            return;
        }

        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the lock immediately means a tap pending its 500 ms release cannot block
        // buttons after resume.
        clickLock = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.userPlaylistsBinding = ToolBarListBinding.inflate(inflater, container, false);
        this.apiErrorHandler = ((MainActivity) getActivity()).getDialogHelper();

        this.userPlaylistsBinding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the first row through the default Realm and detaches it with
                // copyFromRealm, so the copy stays readable after realm.close().
                Realm realm = RealmManager.getDefaultRealm();
                UserProgramList first = realm.where(UserProgramList.class).findFirst();
                UserProgramList list = first != null ? realm.copyFromRealm(first) : null;
                realm.close();

                // Without any row the tap does nothing, since the limit cannot be checked.
                if (list == null) {
                    return;
                }

                // プレイリストの作成数の上限に達しているときのエラーの処理
                if (list.getList().size() >= getResources().getInteger(R.integer.userplaylist_num_max)) {
                    apiErrorHandler.showCodeDialog(0, getString(R.string.api_error_UO_PROGRAM_005));
                    return;
                }

                // クリックロック
                if (clickLock != null) {
                    return;
                }
                clickLock = new Object();

                // プレイリスト生成画面を表示するフラグメントを生成する
                MainActivity mainActivity = ((MainActivity) getActivity());
                mainActivity.getFragmentStack().addPlayerFragmentWithTag(PlaylistCreateFragment.createEmpty(), "TAG_FRAGMENT_STACK", true);

                //クリックロックの開放
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickLock = null;
                    }
                }, 500);
            }
        });

        return this.userPlaylistsBinding.getRoot();
    }

    @Override
    protected RealmResults<UserProgramList> queryResults() {
        //TODO 何故非同期でfindAllをしているかの要調査
        return ((MainActivity) getActivity()).getRealm().where(UserProgramList.class).findAllAsync();
    }

    @Override
    protected void bindResults(RealmResults<UserProgramList> results) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        MainActivity activity = (MainActivity) getActivity();
        // Skips binding when the activity has no Realm.
        if (activity.getRealm() == null) {
            return;
        }

        // プレイリストが作成されているかどうかでユーザーに見せる画面を切り替える
        if (results == null || results.size() <= 0 || results.first().getList().size() <= 0) {
            getRecyclerView().setAdapter(new SpacerAdapter(context));
            return;
        }

        UserProgramList list = results.first();
        if (list == null) {
            return;
        }

        // A timestamp equal to the last one means nothing changed, and the existing adapter is
        // kept.
        if (lastTimeStamp == results.first().getTimeStamp()) {
            return;
        }

        lastTimeStamp = results.first().getTimeStamp(); //append時にtimestampがかわっていたかどうかの判定
        // Each change of timestamp replaces the whole adapter with a fresh one.
        adapter = new ConcatenatedAdapter<>();

        // The action row opens UserProgramListFragment, using the same 500 ms click lock as the
        // other buttons.
        ActionItemAdapter addPlaylistAdapter = new ActionItemAdapter(context, ActionItemAdapter.Type.PLAYLIST, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (clickLock != null) {
                    return;
                }
                clickLock = new Object();

                MainActivity activity = (MainActivity) getActivity();
                activity.getFragmentStack().addPlayerFragment(UserProgramListFragment.newInstance(), true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickLock = null;
                    }
                }, 500);
            }
        });
        adapter.addAdapter(addPlaylistAdapter);

        // プレイリストの数がゼロのときとゼロでないときで処理をわける
        if (((MainActivity) getActivity()).getRealm().where(UserProgramList.class).findAll().size() <= 0) {
            getRecyclerView().setAdapter(adapter);
        } else {
            PlaylistAdapter2 metaDataListAdapter = new PlaylistAdapter2(context, list.getList());
            adapter.addAdapter(metaDataListAdapter);
            getRecyclerView().setAdapter(this.adapter);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.userPlaylistsBinding.recyclerView;
    }

    @Override
    protected ToolBarLayout getToolBar() {
        return this.userPlaylistsBinding.toolBar.toolBar;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.userplaylist_title);
    }

    // プレイリストを選択して、プレイリスト詳細画面を表示する
    @Subscribe
    public void openPlaylistEvent(Events.TrackInfo info) {
        // 複数回のポスト処理を制御
        if (clickLock != null) {
            return;
        }
        clickLock = new Object();

        MainActivity mainActivity = ((MainActivity) getActivity());

        // プレイリスト詳細画面の表示
        mainActivity.getFragmentStack().replaceContentFragment(PlaylistTracksFragment.newInstance(info.artist), false);

        //クリックロックの解除
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLock = null;
            }
        }, 500);
    }

    @Subscribe
    public void errorDialogClick(Events.DialogResult dialogResult) {
        //エラーダイアログを閉じる
        dialogResult.dialog.dismiss();
    }

    @Override
    protected void startDeleteTask() {
        // The override only sends a screen event to analytics.
        CutleryApp.getInstance().getAnalytics().sendScreen("ライブラリプレイリスト");
    }

}
