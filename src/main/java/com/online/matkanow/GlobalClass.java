/*
 * Holds process-wide shared state on the Android Application object: an int selector, two lists
 * created empty, and twenty lists that stay null until a caller stores one. Every accessor is a
 * plain field read or write, so callers share the same list objects rather than copies. Because
 * the lists are raw ArrayList, elements come back as Object and the reading code must cast them to
 * whatever type the writing code stored.
 */
package com.online.matkanow;

import android.app.Application;

import java.util.ArrayList;

public class GlobalClass extends Application {

    /**
     * Starts at 0 and keeps whatever int setFrag last received, with no range check.
     */
    private int frag = 0;

    /**
     * These two lists are created at construction, so their getters return an empty list rather
     * than null until a setter replaces them; passing null to a setter would make the getter
     * return null.
     */
    private ArrayList arr_bazar=new ArrayList();
    private ArrayList arr_rates=new ArrayList();

    /**
     * The ten single lists and the ten double lists below are never initialised here, so each
     * getter returns null until its matching setter has run; readers must either check for null or
     * run after the writer.
     */
    private ArrayList arr_single_frag0;
    private ArrayList arr_single_frag1;
    private ArrayList arr_single_frag2;
    private ArrayList arr_single_frag3;
    private ArrayList arr_single_frag4;
    private ArrayList arr_single_frag5;
    private ArrayList arr_single_frag6;
    private ArrayList arr_single_frag7;
    private ArrayList arr_single_frag8;
    private ArrayList arr_single_frag9;

    private ArrayList arr_double_frag0;
    private ArrayList arr_double_frag1;
    private ArrayList arr_double_frag2;
    private ArrayList arr_double_frag3;
    private ArrayList arr_double_frag4;
    private ArrayList arr_double_frag5;
    private ArrayList arr_double_frag6;
    private ArrayList arr_double_frag7;
    private ArrayList arr_double_frag8;
    private ArrayList arr_double_frag9;

    /**
     * Overwrites the previous value outright; the last caller to set it wins.
     */
    public void setFrag(int frag) {
        this.frag = frag;
    }

    public int getFrag() {
        return frag;
    }

    /**
     * Returns the stored list itself, so an add or remove through this reference is seen by every
     * other holder of the same list.
     */
    public ArrayList getArr_bazar() {
        return arr_bazar;
    }

    /**
     * Swaps the stored reference for the given one without copying, so later changes to the
     * caller's list also show up through getArr_bazar.
     */
    public void setArr_bazar(ArrayList arr_bazar) {
        this.arr_bazar = arr_bazar;
    }

    public ArrayList getArr_rates() {
        return arr_rates;
    }

    public void setArr_rates(ArrayList arr_rates) {
        this.arr_rates = arr_rates;
    }

    /**
     * Gives null if setArr_single_frag0 has not yet been called.
     */
    public ArrayList getArr_single_frag0() {
        return arr_single_frag0;
    }

    public void setArr_single_frag0(ArrayList arr_single_frag0) {
        this.arr_single_frag0 = arr_single_frag0;
    }

    public ArrayList getArr_single_frag1() {
        return arr_single_frag1;
    }

    public void setArr_single_frag1(ArrayList arr_single_frag1) {
        this.arr_single_frag1 = arr_single_frag1;
    }

    public ArrayList getArr_single_frag2() {
        return arr_single_frag2;
    }

    public void setArr_single_frag2(ArrayList arr_single_frag2) {
        this.arr_single_frag2 = arr_single_frag2;
    }

    public ArrayList getArr_single_frag3() {
        return arr_single_frag3;
    }

    public void setArr_single_frag3(ArrayList arr_single_frag3) {
        this.arr_single_frag3 = arr_single_frag3;
    }

    public ArrayList getArr_single_frag4() {
        return arr_single_frag4;
    }

    public void setArr_single_frag4(ArrayList arr_single_frag4) {
        this.arr_single_frag4 = arr_single_frag4;
    }

    public ArrayList getArr_single_frag5() {
        return arr_single_frag5;
    }

    public void setArr_single_frag5(ArrayList arr_single_frag5) {
        this.arr_single_frag5 = arr_single_frag5;
    }

    public ArrayList getArr_single_frag6() {
        return arr_single_frag6;
    }

    public void setArr_single_frag6(ArrayList arr_single_frag6) {
        this.arr_single_frag6 = arr_single_frag6;
    }

    public ArrayList getArr_single_frag7() {
        return arr_single_frag7;
    }

    public void setArr_single_frag7(ArrayList arr_single_frag7) {
        this.arr_single_frag7 = arr_single_frag7;
    }

    public ArrayList getArr_single_frag8() {
        return arr_single_frag8;
    }

    public void setArr_single_frag8(ArrayList arr_single_frag8) {
        this.arr_single_frag8 = arr_single_frag8;
    }

    public ArrayList getArr_single_frag9() {
        return arr_single_frag9;
    }

    /**
     * Stores the caller's list itself, so both sides keep sharing one object after the call.
     */
    public void setArr_single_frag9(ArrayList arr_single_frag9) {
        this.arr_single_frag9 = arr_single_frag9;
    }

    /**
     * Like the single-list getters, this gives null until setArr_double_frag0 stores a list.
     */
    public ArrayList getArr_double_frag0() {
        return arr_double_frag0;
    }

    public void setArr_double_frag0(ArrayList arr_double_frag0) {
        this.arr_double_frag0 = arr_double_frag0;
    }

    public ArrayList getArr_double_frag1() {
        return arr_double_frag1;
    }

    public void setArr_double_frag1(ArrayList arr_double_frag1) {
        this.arr_double_frag1 = arr_double_frag1;
    }

    public ArrayList getArr_double_frag2() {
        return arr_double_frag2;
    }

    public void setArr_double_frag2(ArrayList arr_double_frag2) {
        this.arr_double_frag2 = arr_double_frag2;
    }

    public ArrayList getArr_double_frag3() {
        return arr_double_frag3;
    }

    public void setArr_double_frag3(ArrayList arr_double_frag3) {
        this.arr_double_frag3 = arr_double_frag3;
    }

    public ArrayList getArr_double_frag4() {
        return arr_double_frag4;
    }

    public void setArr_double_frag4(ArrayList arr_double_frag4) {
        this.arr_double_frag4 = arr_double_frag4;
    }

    public ArrayList getArr_double_frag5() {
        return arr_double_frag5;
    }

    public void setArr_double_frag5(ArrayList arr_double_frag5) {
        this.arr_double_frag5 = arr_double_frag5;
    }

    public ArrayList getArr_double_frag6() {
        return arr_double_frag6;
    }

    public void setArr_double_frag6(ArrayList arr_double_frag6) {
        this.arr_double_frag6 = arr_double_frag6;
    }

    public ArrayList getArr_double_frag7() {
        return arr_double_frag7;
    }

    public void setArr_double_frag7(ArrayList arr_double_frag7) {
        this.arr_double_frag7 = arr_double_frag7;
    }

    public ArrayList getArr_double_frag8() {
        return arr_double_frag8;
    }

    public void setArr_double_frag8(ArrayList arr_double_frag8) {
        this.arr_double_frag8 = arr_double_frag8;
    }

    public ArrayList getArr_double_frag9() {
        return arr_double_frag9;
    }

    /**
     * Replacing the list here does not affect code that already holds the earlier list; that code
     * keeps its old reference.
     */
    public void setArr_double_frag9(ArrayList arr_double_frag9) {
        this.arr_double_frag9 = arr_double_frag9;
    }
}
