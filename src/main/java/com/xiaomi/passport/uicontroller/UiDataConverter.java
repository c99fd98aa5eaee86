/*
 * Narrows UiTask's conversion step: convert is final and only forwards the model data to
 * convertToUiData, so a subclass supplies just the mapping from model type to UI type.
 */
package com.xiaomi.passport.uicontroller;

import com.xiaomi.accountsdk.task.UiTask;
import com.xiaomi.accountsdk.task.UiTaskCallback;

public abstract class UiDataConverter<ModelDataType, UIDataType> extends UiTask<ModelDataType, UIDataType> {
    protected UiDataConverter(UiTaskCallback<UIDataType> callback) {
      super(callback);
    }

    @Override
    protected final UIDataType convert(ModelDataType modelDataType) {
      return convertToUiData(modelDataType);
    }

    protected abstract UIDataType convertToUiData(ModelDataType modelDataType);
  }
