/*
 * Implemented by BookActivity, which installs the dictionary in confirm and builds its book in
 * proceed.
 */
package com.lorsalor.dictionary.prompt;

/**
 * What ConfirmDialogBuilder asks before it prompts: whether the step is already done, how to go
 * on, and how to do it.
 */
public interface DialogModel {
    boolean isConfirmed();

    void proceed();

    boolean isRetry();

    String getName();

    void confirm();
}
