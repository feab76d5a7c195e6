package com.sh.android.macgicrubik.semantic.beans;

/**
 * Request of the unknown-semantic upload; no code builds one, so it carries no fields yet.
 */
public class UploadUnknownSemantic {
}
