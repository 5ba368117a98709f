/*
 * Gson-mapped image fetch result. success defaults to false, and fileNames to null, when the field
 * is absent.
 */
package com.dranoza.dranoza.api.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response for image location fetch.
 */
public class ApiImageLocationResponse {
  @SerializedName("success")
  private boolean success;

  @SerializedName("fileNames")
  private List<String> fileNames;

  public List<String> getFileNames() {
    return fileNames;
  }

  public boolean isSuccess() {
    return success;
  }
}
