/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.online.matkanow.adapter;

class PattiSAdapterClosure {}
