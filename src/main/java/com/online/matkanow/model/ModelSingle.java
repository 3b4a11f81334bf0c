/*
 * Holds one number as an int, which stays zero until it is set.
 */
package com.online.matkanow.model;

public class ModelSingle {
    private int numbers;

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }
}
