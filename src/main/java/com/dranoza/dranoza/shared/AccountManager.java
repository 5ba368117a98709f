/*
 * Tracks the driver's accounts and which one is selected, caching both in memory and mirroring
 * them to PersistenceHelper. Bus events drive it: a driver success replaces the list, and a logout
 * clears memory and storage. Getters load from storage on first use. Selecting an account by id
 * persists it and posts an AccountSwitchedEvent.
 */
package com.dranoza.dranoza.shared;

import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dranoza.dranoza.annotations.Persisted;
import com.dranoza.dranoza.events.AccountSwitchedEvent;
import com.dranoza.dranoza.events.LogoutEvent;
import com.dranoza.dranoza.events.driver.DriverResponse;
import com.dranoza.dranoza.helpers.PersistenceHelper;
import com.dranoza.dranoza.model.DriverAccount;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AccountManager {
    /**
     * Storage keys for the selected account and the account list; resetAccounts deletes both.
     */
    static final String SELECTED_ACCOUNT = "SELECTED_ACCOUNT";
    static final String ACCOUNTS_KEY = "ACCOUNTS_KEY";
    private Bus bus;
    PersistenceHelper persistenceHelper;

    DriverAccount selectedAccount;
    @Persisted
    private List<DriverAccount> accounts;

    @Inject
    public AccountManager(Bus bus, PersistenceHelper persistenceHelper) {
        this.bus = bus;
        this.bus.register(this);
        this.persistenceHelper = persistenceHelper;
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        resetAccounts();
    }

    @Subscribe
    public void onDriverSuccess(DriverResponse.DriverSuccess success) {
        setAccounts(success.getDriver().getAccountList());
    }

    public String getSelectedAccountId() {
        // Throws NullPointerException if getSelectedAccount returns null, as it can after a
        // logout.
        return getSelectedAccount().getId();
    }

    public DriverAccount getSelectedAccount() {
        if (selectedAccount == null) {
            selectedAccount = persistenceHelper.readEntry(SELECTED_ACCOUNT, DriverAccount.class);
        }
        return selectedAccount;
    }

    public boolean hasMultipleAccounts() {
        return getAccounts().size() > 1;
    }

    public List<DriverAccount> getAccounts() {
        if(accounts == null) {
            accounts = getPersistedAccounts();
        }

        // Callers get a read-only view, but the backing list is the one setAccounts received, so
        // changes to that list still show through.
        return Collections.unmodifiableList(accounts);
    }

    public void setAccounts(List<DriverAccount> accounts) {
        this.accounts = accounts;

        // A selection is filled in only when none is held in memory, so a refreshed list keeps the
        // earlier choice.
        if (this.selectedAccount == null && !accounts.isEmpty()) {
            this.selectedAccount = accounts.get(0);
            saveSelectedAccount();
        }

        persistenceHelper.saveEntry(ACCOUNTS_KEY, accounts);
    }

    public void selectAccount(String accountId) {
        for (DriverAccount account : getAccounts()) {
            // With no matching id, the selection stays the same and no event is posted.
            if (account.getId().equals(accountId)) {
                selectedAccount = account;
                saveSelectedAccount();
                bus.post(new AccountSwitchedEvent());
                break;
            }
        }
    }

    void resetAccounts() {
        // Uses an empty list rather than null, so getAccounts does not reload the deleted entry
        // from storage.
        accounts = new ArrayList<>();
        selectedAccount = null;
        persistenceHelper.deleteEntry(ACCOUNTS_KEY);
        persistenceHelper.deleteEntry(SELECTED_ACCOUNT);
    }

    private void saveSelectedAccount() {
        persistenceHelper.saveEntry(SELECTED_ACCOUNT, selectedAccount);
    }

    private List<DriverAccount> getPersistedAccounts() {
        // TypeToken captures the generic List<DriverAccount> type so the stored list is read back
        // with its element type.
        final Type type = new TypeToken<List<DriverAccount>>() {}.getType();
        return persistenceHelper.readList(ACCOUNTS_KEY, type);
    }
}
