/*
 * Function1 that takes a Continuation and runs one of two PremiumFolderDao default bulk writes on
 * the stored DAO and list. When n is 0 it calls replaceAllFolders; any other n calls insertFolders. The
 * result is whatever that DAO method returns for the given continuation, passed back directly.
 */
package unnamed;

import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderDao;
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderDao_Impl;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class PremiumFolderQuery implements Function1 {

    public final int n;
    public final PremiumFolderDao_Impl dao;
    public final List folders;

    public PremiumFolderQuery(PremiumFolderDao_Impl dao, List folders, int n) {
        this.n = n;
        this.dao = dao;
        this.folders = folders;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.n) {
            case 0: {
                Continuation continuation = (Continuation) obj;
                PremiumFolderDao_Impl dao = this.dao;
                // getClass makes a null dao throw a NullPointerException here, before the DAO call
                // is reached.
                dao.getClass();
                return PremiumFolderDao.DefaultImpls.replaceAllFolders(dao, this.folders, continuation);
            }
            default: {
                Continuation continuation = (Continuation) obj;
                PremiumFolderDao_Impl dao = this.dao;
                dao.getClass();
                return PremiumFolderDao.DefaultImpls.insertFolders(dao, this.folders, continuation);
            }
        }
    }
}
