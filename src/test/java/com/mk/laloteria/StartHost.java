package com.mk.laloteria;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app as Android starts it (the manifest's Application, then its launcher
 * activity) under Robolectric, then reads actions from standard input, one per line (see
 * StartSession and the README).
 */
public class StartHost {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
