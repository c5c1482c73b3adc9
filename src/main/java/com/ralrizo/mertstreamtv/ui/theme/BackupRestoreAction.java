/*
 * Runs one of two settings-screen callbacks, chosen by the constructor that built it. Mode 0
 * clears triggerState. When a cloud provider is saved in PrefsHelper, it hands the provider,
 * account name, access token and the dialog, progress, result and profile states to a
 * SettingsScreenKt coroutine body. Mode 1 restores a chosen DriveBackupEntry: it reads a string
 * from triggerState, closes the dialog, raises progress, and passes the activity, context, string
 * and entry on to the restore body. The untyped handler and payload fields hold different objects
 * in each mode and are cast back in invoke.
 */
package com.ralrizo.mertstreamtv.ui.theme;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.google.gson.Gson;
import com.ralrizo.mertstreamtv.PrefsHelper;
import com.ralrizo.mertstreamtv.sync.DriveSyncHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class BackupRestoreAction implements Function0 {
    /**
     * 0 from the profile constructor and 1 from the backup-entry constructor; invoke treats any
     * value other than 0 as the restore case.
     */
    public final int mode;
    public final Context context;
    public final CoroutineScope scope;
    public final MutableState triggerState;
    /**
     * Holds a Function0 callback in mode 0 and the parent Activity in mode 1; a mismatch fails at
     * the cast in invoke.
     */
    public final Object handler;
    public final MutableState dialogState;
    public final MutableState progressState;
    public final MutableState resultState;
    /**
     * Holds the profile MutableState in mode 0 and the DriveBackupEntry in mode 1.
     */
    public final Object payload;

    public BackupRestoreAction(Context context, MutableState triggerState, MutableState dialogState, MutableState progressState, MutableState resultState, MutableState profileState, Function0 onResolvedProfile, CoroutineScope scope) {
        this.mode = 0;
        this.context = context;
        this.scope = scope;
        this.triggerState = triggerState;
        this.handler = onResolvedProfile;
        this.dialogState = dialogState;
        this.progressState = progressState;
        this.resultState = resultState;
        this.payload = profileState;
    }

    public BackupRestoreAction(DriveSyncHelper.DriveBackupEntry backupEntry, CoroutineScope scope, MutableState triggerState, MutableState dialogState, MutableState progressState, Activity parentActivity, Context context, MutableState resultState) {
        this.mode = 1;
        this.payload = backupEntry;
        this.scope = scope;
        this.triggerState = triggerState;
        this.dialogState = dialogState;
        this.progressState = progressState;
        this.handler = parentActivity;
        this.context = context;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Function0 onResolvedProfile = (Function0) this.handler;
                MutableState profileState = (MutableState) this.payload;
                // The trigger is cleared before the provider check, so it is reset even when no
                // provider is saved and nothing else runs.
                this.triggerState.setValue(Boolean.FALSE);
                Gson gson = PrefsHelper.gson;
                String usedProvider = PrefsHelper.getCloudProvider(this.context);
                String displayName = PrefsHelper.getCloudAccountName(this.context);
                String accessToken = PrefsHelper.getCloudAccessToken(this.context);
                // Only resolve a profile when a cloud provider is configured
                if (usedProvider.length() > 0) {
                    BuildersKt.c(this.scope, null, new SettingsScreenKt$SettingsScreen$25$1$1$1(this.context, usedProvider, displayName, accessToken, onResolvedProfile, this.dialogState, this.progressState, this.resultState, profileState, null), 3);
                }
                return Unit.INSTANCE;
            default:
                DriveSyncHelper.DriveBackupEntry backupEntry = (DriveSyncHelper.DriveBackupEntry) this.payload;
                Activity activity = (Activity) this.handler;
                // In this mode triggerState holds a String or null. When it is null the call does
                // nothing and leaves the dialog and progress states untouched.
                String str = (String) this.triggerState.getValue();
                if (str != null) {
                    // The dialog is closed and progress set true before the body is created, so
                    // progressState already reads true when the restore body receives it along
                    // with resultState.
                    this.dialogState.setValue(Boolean.FALSE);
                    this.progressState.setValue(Boolean.TRUE);
                    BuildersKt.c(this.scope, null, new SettingsScreenKt$SettingsScreen$restoreSelectedBackup$1(activity, this.context, str, backupEntry, this.progressState, this.resultState, null), 3);
                }
                return Unit.INSTANCE;
        }
    }
}
