/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.online.matkanow.adapter;

class PattiDAdapterClosure {
}
