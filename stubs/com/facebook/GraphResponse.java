package com.facebook;

/** Stands in for the Facebook SDK's GraphResponse; the app only receives it. */
public class GraphResponse {
}
