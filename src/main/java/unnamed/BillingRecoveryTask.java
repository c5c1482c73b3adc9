/*
 * Runnable that asks BillingManager to query existing purchases again. Type 0 does so directly;
 * any other type first writes a debug log line under the PremiumDebug tag.
 */
package unnamed;

import android.util.Log;

import com.ralrizo.mertstreamtv.billing.BillingManager;

public final class BillingRecoveryTask implements Runnable {
    public final int type;
    public final BillingManager billingManager;

    public BillingRecoveryTask(BillingManager billingManager, int type) {
        this.type = type;
        this.billingManager = billingManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                this.billingManager.queryExistingPurchases2();
                return;
            default:
                BillingManager billingManager = this.billingManager;
                // getClass() acts as a null check: a null manager fails here with
                // NullPointerException before anything is logged.
                billingManager.getClass();
                Log.d("PremiumDebug", "scheduleAutoRecoveryCheck: TTL süresi doldu, premium durumu otomatik yeniden sorgulanıyor");
                billingManager.queryExistingPurchases2();
                return;
        }
    }
}
