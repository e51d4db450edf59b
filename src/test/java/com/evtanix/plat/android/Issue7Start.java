package com.evtanix.plat.android;

/** Opens StartTest's start for the issue-7 tests in other packages. */
public class Issue7Start {

    public static Hexin startProgram() throws InterruptedException {
        return StartTest.startProgram();
    }
}
