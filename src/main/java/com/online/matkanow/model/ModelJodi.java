/*
 * Holds one jodi entry's numbers as a string, read and set unchanged.
 */
package com.online.matkanow.model;

public class ModelJodi {
    private String numbers;

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }
}
