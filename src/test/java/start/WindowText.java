package start;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RemoteViews;
import android.widget.TextView;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads what a window shows, as a person would see it: the views, for an adapter's view the rows
 * its adapter gives, and for a Compose view the semantics nodes of what it draws (texts, roles,
 * what can be clicked). Host code: it knows no app class.
 */
public final class WindowText {
  private WindowText() {}

  /** One line per visible view or Compose node under {@code root}, indented by depth. */
  public static List<String> describe(View root) {
    List<String> lines = new ArrayList<>();
    // Passing null for texts means describe collects lines only.
    view(root, "", lines, null);
    return lines;
  }

  /** The texts and content descriptions that the visible views and Compose nodes hold. */
  public static List<String> texts(View root) {
    List<String> texts = new ArrayList<>();
    // The lines are built and then dropped; only the collected texts are returned.
    view(root, "", new ArrayList<>(), texts);
    return texts;
  }

  private static void view(View view, String indent, List<String> lines, List<String> texts) {
    // A hidden or gone view ends the walk there, so nothing under it is listed or collected.
    if (view == null || view.getVisibility() != View.VISIBLE) return;
    StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
    if (view.getId() != View.NO_ID) {
      // An id without a resource entry, such as one made at run time, throws; its number is shown
      // instead.
      try {
        line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
      } catch (RuntimeException ignored) {
        line.append(" #").append(view.getId());
      }
    }
    if (view instanceof TextView) text(line, ((TextView) view).getText(), texts);
    if (view.getContentDescription() != null) description(line, view.getContentDescription(), texts);
    lines.add(line.toString());
    if (view instanceof RootForTest) {
      semantics(((RootForTest) view).getSemanticsOwner().getRootSemanticsNode(), indent + "  ", lines, texts);
    }
    // An adapter's view is read row by row from its adapter instead of from its children, so rows
    // off screen are listed too and rows on screen are not listed twice.
    if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
      // The rows its adapter gives (a widget's grid: the app's RemoteViewsFactory)
      Adapter adapter = ((AdapterView<?>) view).getAdapter();
      for (int i = 0; i < adapter.getCount(); i++) {
        lines.add(indent + "  [row " + i + "]");
        Object item = adapter.getItem(i);
        if (item instanceof RemoteViews) {
          // A collection row, applied as the launcher applies it
          RemoteViews row = (RemoteViews) item;
          row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
          view(row.apply(view.getContext(), (ViewGroup) view), indent + "    ", lines, texts);
        } else {
          // No view to reuse is passed, so each row is built fresh.
          view(adapter.getView(i, null, (ViewGroup) view), indent + "    ", lines, texts);
        }
      }
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) view(group.getChildAt(i), indent + "  ", lines, texts);
    }
  }

  /** Compose's merged semantics tree: the nodes that show text or that a person can act on. */
  private static void semantics(SemanticsNode node, String indent, List<String> lines, List<String> texts) {
    String role = "node";
    StringBuilder shown = new StringBuilder();
    for (Map.Entry<? extends SemanticsPropertyKey<?>, ?> entry : node.getConfig()) {
      Object value = entry.getValue();
      switch (entry.getKey().getName()) {
        case "Role": role = String.valueOf(value); break;
        // Text holds a list and EditableText a single string; list() reads both the same way.
        case "Text": case "EditableText": for (Object text : list(value)) text(shown, text.toString(), texts); break;
        case "ContentDescription": for (Object text : list(value)) description(shown, text.toString(), texts); break;
        case "OnClick": shown.append(" (clickable)"); break;
        default: break;
      }
    }
    boolean show = shown.length() > 0;
    // A node with nothing to show gets no line, and its children keep its indent, so depth counts
    // only listed nodes.
    if (show) lines.add(indent + "[" + role + "]" + shown);
    for (SemanticsNode child : node.getChildren()) semantics(child, show ? indent + "  " : indent, lines, texts);
  }

  private static List<?> list(Object value) {
    return value instanceof List ? (List<?>) value : java.util.Collections.singletonList(value);
  }

  private static void text(StringBuilder line, CharSequence text, List<String> texts) {
    line.append(" \"").append(text).append('"');
    if (texts != null) texts.add(text.toString());
  }

  private static void description(StringBuilder line, CharSequence description, List<String> texts) {
    line.append(" [").append(description).append(']');
    if (texts != null) texts.add(description.toString());
  }
}
