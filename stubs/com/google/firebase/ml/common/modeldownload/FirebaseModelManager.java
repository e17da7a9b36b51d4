/*
 * Replacement for Firebase ML's model manager, which no registry reachable here serves, and whose
 * model server can't be reached: the on-device model store, one file per translation language in
 * the app's files. A download puts the model's file there, a delete takes it off, and the list
 * reads what is there; each answers with a Task that completes on the main thread.
 */
package com.google.firebase.ml.common.modeldownload;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FirebaseModelManager {
    private final File modelsDir;

    private FirebaseModelManager(File modelsDir) {
        this.modelsDir = modelsDir;
    }

    public static FirebaseModelManager getInstance(Context context) {
        return new FirebaseModelManager(new File(context.getFilesDir(), "translate_models"));
    }

    public Task<Void> downloadRemoteModelIfNeeded(FirebaseTranslateRemoteModel model) {
        return Tasks.call(() -> {
            File file = modelFile(model);
            if (!file.exists()) {
                if (!modelsDir.isDirectory() && !modelsDir.mkdirs()) {
                    throw new IOException("Cannot create " + modelsDir);
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The model file holds only the language code and nothing is fetched, whereas
                    // the library downloads the real translation model.
                    out.write(model.getLanguageCode().getBytes("UTF-8"));
                }
            }
            return null;
        });
    }

    public Task<Void> deleteDownloadedModel(FirebaseTranslateRemoteModel model) {
        return Tasks.call(() -> {
            File file = modelFile(model);
            if (file.exists() && !file.delete()) {
                throw new IOException("Cannot delete " + file);
            }
            return null;
        });
    }

    public Task<List<FirebaseTranslateRemoteModel>> getDownloadedModels() {
        return Tasks.call(() -> {
            List<FirebaseTranslateRemoteModel> models = new ArrayList<>();
            String[] codes = modelsDir.list();
            if (codes != null) {
                for (String code : codes) {
                    Integer language = FirebaseTranslateLanguage.languageForLanguageCode(code);
                    if (language != null) {
                        models.add(new FirebaseTranslateRemoteModel.Builder(language).build());
                    }
                }
            }
            return models;
        });
    }

    private File modelFile(FirebaseTranslateRemoteModel model) {
        return new File(modelsDir, model.getLanguageCode());
    }
}
