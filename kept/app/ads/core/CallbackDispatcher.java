/*
 * One object serves several callback interfaces through a target, a source and an integer kind.
 * Each method casts target and source to the types it needs, so the constructor chosen decides
 * which methods can be called without a ClassCastException. Ad adapter results go to an
 * IAdapterCallback, captured bytes are combined with a delegate data source, and a task batch is
 * chained sequentially on a runner's executor. a() either records an asset-pack session update
 * from a Bundle or creates an asset-pack service after changing its extraction component state.
 */
package app.ads.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Shared callback implementation; kind selects what a() does
public final class CallbackDispatcher implements mediation.AdLoadCallback, DataSourceFactory, ResultCallback, ListenerNotifier, com.google.android.play.core.assetpacks.r0_2, playcore.Provider {
    /**
     * Both fields are untyped, and every method casts them, so a mismatched pair fails only when
     * the method is first called.
     */
    public final Object source;
    public final Object target;
    /**
     * Only a() reads kind: 4 selects session-bundle handling, and any other value selects the
     * service-creation branch.
     */
    public final int kind;

    /**
     * The arguments arrive as (target, source), the reverse of the field order above.
     */
    public CallbackDispatcher(Object target, Object source, int kind) {
        this.source = source;
        this.target = target;
        this.kind = kind;
    }

    /**
     * Used by deliverResult and onSuccess, which read the adapter callback from target and the
     * adapter holder from source.
     */
    public CallbackDispatcher(IAdapterCallback adapterCallback, AdapterHolder adapter) {
        this.source = adapter;
        this.target = adapterCallback;
        this.kind = 0;
    }

    /**
     * Used by chainTasks and onFailure2, which read the runner from source and the callback from
     * target.
     */
    public CallbackDispatcher(TaskRunner runner, ResultCallback callback) {
        this.source = runner;
        this.target = callback;
        this.kind = 2;
    }

    //ListenerNotifier
    @Override
    public final void notifyListener(Object obj) {
        // target and source are passed to onEvent as its first and second strings.
        String str_a = (String) target;
        String str_b = (String) source;
        final events.EventListener notify_listener = (events.EventListener) obj;
        notify_listener.onEvent(str_a, str_b);
    }

    //DataSourceFactory
    @Override
    public final DataSource createDataSource() {
        DataSourceFactory delegate = (DataSourceFactory) target;
        byte[] bytes = (byte[]) (source);
        int y = DataSourceSettings.value;
        DataSource inner_source = delegate.createDataSource();
        // Each call asks the delegate for a fresh inner source and combines it with a byte-array
        // source over the captured bytes and their length.
        ByteArrayDataSource delegating_gzipper = new ByteArrayDataSource(bytes);
        int n = bytes.length;
        return new PrefixedDataSource(delegating_gzipper, n, inner_source);
    }

    //ResultCallback
    @Override
    public final void chainTasks(Object obj) {
        TaskBatch result_a = (TaskBatch) obj;
        TaskRunner executor = (TaskRunner) source;
        final ResultCallback listener_a = (ResultCallback) target;
        List list = result_a.tasks;
        // For a null or empty batch, no futures are built: a b0_2 built with the listener and 2 is
        // posted to the executor.
        if (list == null || list.isEmpty()) {
            executor.executor.execute(new com.android.billingclient.api.b0_2(listener_a, 2));
            return;
        }
        // Starting from an already completed null future gives the first task a predecessor to
        // chain onto.
        ChainableFuture taskList = FutureUtils.immediateFuture(null);
        // Each pass wraps the chain so far: catching routes a failure to FailureHandler, and then
        // transformAsync runs TaskStep for this task. Tasks therefore run one after another in
        // list order. Example: for [A, B] the chain is catching-then-A, and B is chained after
        // that result.
        for (ChainableFuture task : (List<ChainableFuture>) list) {
            taskList =
                    FutureUtils.transformAsync(
                            FutureUtils.catching(
                                    taskList,
                                    Throwable.class,
                                    new FailureHandler(listener_a, 1),
                                    executor.executor),
                            new TaskStep(executor, listener_a, task, 0),
                            executor.executor);
        }

        // BatchCallback is attached once, to the final future, so it sees the outcome only after
        // the last step has run.
        FutureUtils.addCallback(
                taskList,
                new BatchCallback(executor, listener_a),
                executor.executor);
    }

    //AdLoadCallback
    @Override
    public final void deliverResult(errors.LoadError result_a) {
        final IAdapterCallback ad_callback = (IAdapterCallback) target;
        try {
            // The error is converted with toInternal before the remote call. A RemoteException is
            // only logged and is not propagated.
            ad_callback.onAdFailedToLoad(result_a.toInternal());
        } catch (RemoteException e) {
            AdLogger.error("", e);
        }
    }

    //r0_2, Provider
    @Override
    public final Object a() {
        switch (kind) {
            case 4: {
                com.google.android.play.core.assetpacks.s0_2 asset_service = (com.google.android.play.core.assetpacks.s0_2) target;
                Bundle android_bundle = (Bundle) source;
                boolean is_session_ready;
                int session_id = android_bundle.getInt("session_id");
                // Session id 0 is treated as no session: the method returns false and leaves all
                // state unchanged.
                if (session_id == 0) {
                    is_session_ready = false;
                } else if (asset_service.e.containsKey(session_id)) {
                    // Known session: apply the reported status
                    int all_session_ids_i = session_id;
                    com.google.android.play.core.assetpacks.p0_2 session_state = asset_service.c(session_id);
                    final String android_package_name_str = session_state.c.a;
                    // The status key is built from "status" and the pack name stored for this
                    // session.
                    int session_status = android_bundle.getInt(androidx.appcompat.widget.q_2.e("status", android_package_name_str));
                    // When z0_2.b holds for the stored and reported statuses, the update is logged
                    // as stale and the stored status is kept. Stored status 4, 5 or 6 selects the
                    // b.a().a overload taking the id and pack name, the id alone, or a one-name
                    // list. Any other stored status triggers no call.
                    if (com.google.android.play.core.assetpacks.z0_2.b(session_state.c.c, session_status)) {
                        final Integer session_id_value = all_session_ids_i;
                        com.google.android.play.core.assetpacks.s0_2.g.b(3, "Found stale update for session %s with status %d.", new Object[]{session_id_value, session_state.c.c});
                        String android_package_name_str_ = session_state.c.a;
                        int android_pack_state_download_status = session_state.c.c;
                        if (android_pack_state_download_status == 4) {
                            asset_service.b.a().a(session_id, android_package_name_str_);
                        } else if (android_pack_state_download_status == 5) {
                            asset_service.b.a().a(session_id);
                        } else if (android_pack_state_download_status == 6) {
                            asset_service.b.a().a(Arrays.asList(android_package_name_str_));
                        }
                    } else {
                        // In every other case, the reported status replaces the stored one.
                        session_state.c.c = session_status;
                        // When z0_2.d holds for the new status, a SessionTask for this session is
                        // handed to asset_service.a. The pack's entry in l0_2's map is reset to
                        // 0.0 while holding that object's lock.
                        if (com.google.android.play.core.assetpacks.z0_2.d(session_status)) {
                            asset_service.a(new SessionTask(asset_service, all_session_ids_i));
                            com.google.android.play.core.assetpacks.l0_2 l0_2_session = asset_service.c;
                            String android_package_name_str_ = session_state.c.a;
                            synchronized (l0_2_session) {
                                l0_2_session.a.put(android_package_name_str_, Double.valueOf(0.0));
                            }
                        } else {
                            // Otherwise, for each slice, a chunk is marked (a = true) when the
                            // intent at the same index is non-null and has data. Chunks are
                            // matched to intents by position in the list.
                            List<com.google.android.play.core.assetpacks.q0_2> asset_slice = session_state.c.e;
                            int slice_idx_i = 0;
                            int all_asset_slice_size_i = asset_slice.size();
                            while (all_asset_slice_size_i > slice_idx_i) {
                                com.google.android.play.core.assetpacks.q0_2 pack_slice = asset_slice.get(slice_idx_i);

                                ArrayList<Intent> chunk_intents = android_bundle.getParcelableArrayList(
                                        androidx.appcompat.widget.q_2.f("chunk_intents", session_state.c.a, pack_slice.a));
                                if (chunk_intents != null) {
                                    for (int chunk_idx_i = 0; chunk_idx_i < chunk_intents.size(); ++chunk_idx_i) {
                                        if (chunk_intents.get(chunk_idx_i) != null && chunk_intents.get(chunk_idx_i).getData() != null) {
                                            pack_slice.d.get(chunk_idx_i).a = true;
                                        }
                                    }
                                }
                                ++slice_idx_i;
                            }
                        }
                    }
                    // A known session yields true whichever branch ran.
                    is_session_ready = true;
                } else {
                    // New session: build its state from the bundle
                    final int session_id_i = session_id;
                    // For a new session, per-pack keys are built with q_2.e(key, pack) and
                    // per-slice keys with q_2.f(key, pack, slice id).
                    String android_package_name_str = com.google.android.play.core.assetpacks.s0_2.d(android_bundle);
                    long android_pack_state_pack_version_long = android_bundle.getLong(
                            androidx.appcompat.widget.q_2.e("pack_version", android_package_name_str));
                    int android_package_state_status_int = android_bundle.getInt(
                            androidx.appcompat.widget.q_2.e("status", android_package_name_str));
                    long android_package_state_total_bytes_long = android_bundle.getLong(
                            androidx.appcompat.widget.q_2.e("total_bytes_to_download", android_package_name_str));
                    List<String> all_asset_slice_key_list = android_bundle.getStringArrayList(
                            androidx.appcompat.widget.q_2.e("slice_ids", android_package_name_str));

                    ArrayList<com.google.android.play.core.assetpacks.q0_2> all_asset_slice;
                    // A missing slice-id list counts as empty, so the pack gets no slices.
                    if (all_asset_slice_key_list == null) {
                        all_asset_slice_key_list = Collections.emptyList();
                    }
                    ArrayList<com.google.android.play.core.assetpacks.q0_2> obj_all_asset_slice_arraylist = new ArrayList<>();
                    for (final String asset_slice_key : all_asset_slice_key_list) {
                        List<Intent> asset_chunk_intent = android_bundle.getParcelableArrayList(
                                androidx.appcompat.widget.q_2.f("chunk_intents", android_package_name_str, asset_slice_key));

                        ArrayList<com.google.android.play.core.assetpacks.n0_2> obj_asset_slice_chunk_list_arraylist = new ArrayList<>();
                        if (asset_chunk_intent == null) {
                            asset_chunk_intent = Collections.emptyList();
                        }
                        for (Intent chunk_intent : asset_chunk_intent) {
                            // One chunk is recorded for every list entry, null ones included,
                            // flagged by whether the intent is present.
                            boolean chunk_intent_exists = chunk_intent != null;
                            obj_asset_slice_chunk_list_arraylist.add(new com.google.android.play.core.assetpacks.n0_2(chunk_intent_exists));
                        }
                        all_asset_slice = obj_all_asset_slice_arraylist;
                        String android_asset_slice_uncompressed_hash_str = android_bundle.getString(
                                androidx.appcompat.widget.q_2.f("uncompressed_hash_sha256", android_package_name_str, asset_slice_key));
                        long android_asset_slice_uncompressed_size_long = android_bundle.getLong(
                                androidx.appcompat.widget.q_2.f("uncompressed_size", android_package_name_str, asset_slice_key));
                        int android_asset_slice_patch_format_int = android_bundle.getInt(
                                androidx.appcompat.widget.q_2.f("patch_format", android_package_name_str, asset_slice_key), 0);
                        // A slice never carries both formats. With a nonzero patch_format it is
                        // stored as (compression 0, patch p). Otherwise compression_format
                        // (default 0) is read and stored as (compression c, patch 0). Example:
                        // patch_format 2 gives (0, 2), and a missing patch_format with
                        // compression_format 1 gives (1, 0).
                        if (android_asset_slice_patch_format_int != 0) {
                            all_asset_slice.add(new com.google.android.play.core.assetpacks.q0_2(
                                    asset_slice_key, android_asset_slice_uncompressed_hash_str,
                                    android_asset_slice_uncompressed_size_long, obj_asset_slice_chunk_list_arraylist,
                                    0, android_asset_slice_patch_format_int));
                            obj_all_asset_slice_arraylist = all_asset_slice;
                            continue;
                        }
                        int android_asset_slice_compressed_format_int = android_bundle.getInt(
                                androidx.appcompat.widget.q_2.f("compression_format", android_package_name_str, asset_slice_key), 0);

                        all_asset_slice.add(new com.google.android.play.core.assetpacks.q0_2(
                                asset_slice_key, android_asset_slice_uncompressed_hash_str,
                                android_asset_slice_uncompressed_size_long, obj_asset_slice_chunk_list_arraylist,
                                android_asset_slice_compressed_format_int, 0));
                        obj_all_asset_slice_arraylist = all_asset_slice;
                    }
                    // all_asset_slice and obj_all_asset_slice_arraylist refer to the same list
                    // throughout, so these reassignments copy nothing.
                    all_asset_slice = obj_all_asset_slice_arraylist;
                    // app_version_code is read from a key without a pack-name prefix.
                    int android_app_version_code_int = android_bundle.getInt("app_version_code");
                    com.google.android.play.core.assetpacks.o0_2 o0_2_session_ = new com.google.android.play.core.assetpacks.o0_2(
                            android_package_name_str, android_pack_state_pack_version_long, android_package_state_status_int,
                            android_package_state_total_bytes_long, all_asset_slice);
                    com.google.android.play.core.assetpacks.p0_2 p0_2_session = new com.google.android.play.core.assetpacks.p0_2(
                            session_id_i, android_app_version_code_int, o0_2_session_);
                    // Once stored under its id, the session sends later bundles with the same id
                    // down the known-session branch.
                    asset_service.e.put(session_id_i, p0_2_session);
                    is_session_ready = true;
                }
                return Boolean.valueOf(is_session_ready);
            }
            default: {
                // target produces the service, and source is a w1_2 that supplies the Context.
                playcore.Provider asset_manager_service_creator = (playcore.Provider) target;
                Object created_service = asset_manager_service_creator.a();
                playcore.Provider context_i = (playcore.Provider) source;
                com.google.android.play.core.assetpacks.w1_2 web_state_i = (com.google.android.play.core.assetpacks.w1_2) context_i;
                Context android_context_i = web_state_i.a();
                com.google.android.play.core.assetpacks.s1_2 asset_service = (com.google.android.play.core.assetpacks.s1_2) created_service;
                Context context_asset_service = (Context) android_context_i;
                PackageManager packageManager = context_asset_service.getPackageManager();
                ComponentName extraction_service = new ComponentName(context_asset_service.getPackageName(),
                        "com.google.android.play.core.assetpacks.AssetPackExtractionService");
                // Applies state 4 to this app's AssetPackExtractionService component before the
                // service is returned.
                playcore.ComponentHelper.setComponentState(packageManager, extraction_service, 4);
                PlayCoreDialogWrapperActivity.a(android_context_i);
                com.google.android.play.core.assetpacks.s1_2 asset_service_ = asset_service;
                // The created service is checked with checkProvided and returned only if the check
                // does not throw.
                playcore.ComponentHelper.checkProvided(asset_service_);
                return asset_service;
            }
        }
    }

    //ResultCallback
    @Override
    public final void onFailure2(Throwable that) {
        // The listener is notified first, and only then is the runner's failure handling run.
        final ResultCallback listener_a = (ResultCallback) target;
        listener_a.onFailure2(that);
        final TaskRunner this_a = (TaskRunner) source;
        TaskRunner.handleFailure(this_a);
    }

    //AdLoadCallback
    @Override
    public final Object onSuccess(Object adapter_ad) {
        mediation.MediationAd mediation_adapter_ad = (mediation.MediationAd) adapter_ad;
        LoadedAdapter ad__loader = null;
        // A null ad is reported to the callback as a failure with a message, and null is returned,
        // so no LoadedAdapter is created.
        if (mediation_adapter_ad == null) {
            AdLogger.warn("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            final IAdapterCallback ad_callback = (IAdapterCallback) target;
            try {
                ad_callback.onAdFailedToLoadWithMessage("Adapter returned null.");
            } catch (RemoteException e_1) {
                AdLogger.error("", e_1);
            }
        } else {
            try {
                final IAdapterCallback ad_callback = (IAdapterCallback) target;
                // The ad's view is wrapped for the remote call. A LoadedAdapter over the holder is
                // still returned if onAdLoaded throws RemoteException, which is only logged.
                ad_callback.onAdLoaded(new wrapper.Wrapper<>(mediation_adapter_ad.getView()));
            } catch (RemoteException e) {
                AdLogger.error("", e);
            }
            ad__loader = new LoadedAdapter((AdapterHolder) source);
        }
        return ad__loader;
    }
}
