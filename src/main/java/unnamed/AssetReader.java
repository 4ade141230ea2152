/*
 * Reads an asset file into one string; on an I/O error it reports to CrashReporter and returns
 * what was read so far, which may be empty.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {

  public String readAsset(Context context, String fileName) {
    StringBuilder sb = new StringBuilder();
    AssetManager am = context.getAssets();
    try (BufferedReader br = new BufferedReader(
            new InputStreamReader(am.open(fileName)))) {
        String line;
        while ((line = br.readLine()) != null) {
            // Line breaks are dropped, so lines "a" and "b" come back as "ab".
            sb.append(line);
        }
    } catch (IOException e) {
        CrashReporter.report(e);
    }
    return sb.toString();
  }
}
