/*
 * Builds menus from actions registered under layer folders, ordered by the "position" attributes
 * in each action's module layer. actionsForPaths gathers actions from the given folders, drops
 * duplicates by class and drops actions already shown inside a popup submenu. sortActions then
 * looks up each action's position and its separator entries in the /META-INF/generated-layer.xml
 * loaded through the action class. getPopupPresenter turns that ordered list into a JMenu in which
 * null entries become separators. All state is local to each call; the nested classes only carry
 * values between the helpers.
 */
package de.seldelia.idm.core.gui.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.actions.Presenter;
import org.xml.sax.SAXException;

public class MenuUtil {

    private static final Logger log = Logger.getLogger(MenuUtil.class.getName());

    private static final String GENERATED_LAYER_FILE_LOCATION = "/META-INF/generated-layer.xml";

    private static final String POSITION_ATTRIBUTE_NAME = "position";

    private static final String SEPARATOR_AFTER = "separatorAfter";

    private static final String SEPARATOR_BEFORE = "separatorBefore";

    /**
     * Null entries from the folder lists are skipped, and an action whose class is already
     * collected is ignored, so the first path given wins for that class.
     */
    public static List<Action> actionsForPaths(String... paths) throws SAXException {
        List<Action> subActions = new ArrayList<>();
        List<Action> actions = new ArrayList<>();
        HashMap<Action, String> actionPaths = new HashMap<>();
        for (String path : paths) {
            List<? extends Action> actionsForPath = Utilities.actionsForPath(path);
            for (Action a : actionsForPath) {
                if (a != null && !containsClass(actions, a.getClass())) {
                    actions.add(a);
                    actionPaths.put(a, path);
                    // Actions reachable through a popup's submenu are recorded so they can be
                    // dropped from the top level below and appear only inside that submenu.
                    if (a instanceof Presenter.Popup) {
                        subActions.addAll(findSubActions((Presenter.Popup)a));
                    }
                }
            }
        }
        // Matching is by exact class, so every top-level action of the same class as some submenu
        // action is removed.
        actions = removeAllWithSameClass(actions, subActions);
        ArrayList<ActionAndPath> actionsAndPaths = new ArrayList<>();
        for (Action a : actions) {
            // The remembered path narrows the layer search in getActionPosition to entries under
            // the folder the action came from.
            actionsAndPaths.add(new ActionAndPath(a, actionPaths.get(a)));
        }
        return sortActions(actionsAndPaths);
    }

    /**
     * Creates a submenu named and styled by the given action whose items are the sorted actions of
     * paths; on a SAXException the trace is reported and the menu is returned with whatever was
     * added.
     */
    public static JMenuItem getPopupPresenter(Action action, Lookup lookup, String... paths) {
        JMenu menu = new JMenu(action);
        try {
            List<Action> actionsForPath = actionsForPaths(paths);
            for (Action a : actionsForPath) {
                // With a non-null lookup, context-aware actions are bound to it; if binding yields
                // null the plain action is kept. A popup presenter then supplies its own item
                // instead of a plain menu item.
                if (lookup != null && a != null && a instanceof ContextAwareAction) {
                    Action contextAwareAction = ((ContextAwareAction)a).createContextAwareInstance(lookup);
                    if (contextAwareAction != null) {
                        a = contextAwareAction;
                    }
                    if (a instanceof Presenter.Popup) {
                        JMenuItem item = ((Presenter.Popup)a).getPopupPresenter();
                        menu.add(item);
                        continue;
                    }
                }
                if (a != null) {
                    menu.add(a);
                } else {
                    menu.add(new JSeparator(SwingConstants.HORIZONTAL));
                }
            }
        } catch (SAXException ex) {
            Exceptions.printStackTrace(ex);
        }
        return menu;
    }

    /**
     * Walks the presenter's submenu depth first, listing a nested submenu's contents before the
     * action that holds it; items without an action contribute null, which removeAllWithSameClass
     * ignores.
     */
    private static List<Action> findSubActions(Presenter.Popup subMenu) {
        List<Action> actions = new ArrayList<>();
        JMenuItem presenterItem = subMenu.getPopupPresenter();
        if (presenterItem instanceof JMenu) {
            JMenu menu = (JMenu)presenterItem;
            for (int i = 0; i < menu.getItemCount(); i++) {
                JMenuItem item = menu.getItem(i);
                if (item != null) {
                    Action a = item.getAction();
                    if (a instanceof Presenter.Popup) {
                        actions.addAll(findSubActions((Presenter.Popup)a));
                    }
                    actions.add(a);
                }
            }
        }
        return actions;
    }

    /**
     * Orders actions by the integer keys of a TreeMap whose values are actions, or null for
     * separators.
     */
    private static List<Action> sortActions(List<ActionAndPath> actionsAndPaths) throws SAXException {
        try {
            TreeMap<Integer,Action> tmp = new TreeMap<>();
            for (ActionAndPath actionAndPath : actionsAndPaths) {
                Action action = actionAndPath.getAction();
                if (action == null) {
                    continue;
                }
                // Each action's layer is read through its own class's resource lookup, so actions
                // from different modules are positioned by their own layers.
                URL layerUrl = action.getClass().getResource(GENERATED_LAYER_FILE_LOCATION);
                XMLFileSystem fileSystem = new XMLFileSystem(layerUrl);
                FileObject root = fileSystem.getRoot();
                ActionPosition aPosition = getActionPosition(action, actionAndPath.getPath(), root);
                // Actions with no position get Integer.MIN_VALUE and so sort before every
                // positioned one.
                int pos = Integer.MIN_VALUE;
                if (aPosition != null) {
                    pos = aPosition.getPosition();
                }
                // A collision moves the action to the next free key: two actions at 100 end up at
                // 100 and 101, in the order they were processed.
                while (tmp.containsKey(pos)) {
                    pos++;
                }
                tmp.put(pos, action);

                // Separators are searched in the folder holding the action's layer entry, or in
                // the whole layer when the action has no position.
                FileObject searchForSep = root;
                if (aPosition != null) {
                    searchForSep = aPosition.getFileObject().getParent();
                    if (searchForSep == null) {
                        searchForSep = aPosition.getFileObject();
                        if (searchForSep == null) {
                            searchForSep = root;
                        }
                    }
                }
                TreeMap<Integer,Action> separators = findSeparatorsForAction(action, searchForSep);
                if (!separators.isEmpty()) {
                    Iterator<Integer> ite = separators.keySet().iterator();
                    while (ite.hasNext()) {
                        int p = ite.next();
                        while (tmp.containsKey(p)) {
                            p++;
                        }
                        // A null value marks a separator at that position, bumped past any taken
                        // key just like the actions.
                        tmp.put(p, null);
                    }
                }
            }
            List<Action> ret = new ArrayList<>();
            Collection<Action> col = tmp.values();
            for (Action action : col) {
                ret.add(action);
            }
            return ret;
        } catch (Exception ex) {
            // If anything in the layer lookup fails, the actions keep their collected order and no
            // separators are added.
            List<Action> actions = new ArrayList<>();
            for (ActionAndPath a : actionsAndPaths) {
                actions.add(a.getAction());
            }
            return actions;
        }
    }

    /**
     * Searches the layer tree depth first for an entry whose name, with dashes turned into dots,
     * equals the action's class name and whose path starts with path; for class x.y.OpenAction the
     * entry named "x-y-OpenAction" matches. An entry without a numeric position is passed over and
     * the search goes on into its children.
     */
    private static ActionPosition getActionPosition(Action action, String path, FileObject fileObject) {
        if (fileObject != null) {
            String actionClassName = action.getClass().getName();
            String fileObjectClassName = fileObject.getName().replaceAll("-", ".");
            if (actionClassName.equals(fileObjectClassName)
                && fileObject.getPath().startsWith(path)) {
                Object position = fileObject.getAttribute(POSITION_ATTRIBUTE_NAME);
                try {
                    return new ActionPosition(fileObject, Integer.valueOf(position.toString()));
                } catch (Exception ex) {
                    // ignore if no position is defined
                }
            }
            FileObject[] children = fileObject.getChildren();
            for (FileObject child : children) {
                ActionPosition pos = getActionPosition(action, path, child);
                if (pos != null) {
                    return pos;
                }
            }
        }
        return null;
    }

    /**
     * Collects the positions of entries named after the action class plus ".separatorAfter" or
     * ".separatorBefore" (dashes instead of dots in the layer) anywhere below fileObject; both
     * kinds are treated alike, and positions are bumped on collision as in sortActions.
     */
    private static TreeMap<Integer,Action> findSeparatorsForAction(Action action, FileObject fileObject) {
        TreeMap<Integer,Action> ret = new TreeMap<>();
        if (fileObject != null) {
            String separatorAfterName = action.getClass().getName() + "." + SEPARATOR_AFTER;
            String separatorBeforeName = action.getClass().getName() + "." + SEPARATOR_BEFORE;
            String fileObjectClassName = fileObject.getName().replaceAll("-", ".");
            if (separatorAfterName.equals(fileObjectClassName)
                || separatorBeforeName.equals(fileObjectClassName)) {
                Object position = fileObject.getAttribute(POSITION_ATTRIBUTE_NAME);
                try {
                    int pos = Integer.valueOf(position.toString());
                    while (ret.containsKey(pos)) {
                        pos++;
                    }
                    ret.put(pos, null);
                } catch (Exception ex) {
                    // ignore if no position is defined
                }
            }
            FileObject[] children = fileObject.getChildren();
            for (FileObject child : children) {
                TreeMap<Integer,Action> tmp = findSeparatorsForAction(action, child);
                if (!tmp.isEmpty()) {
                    Iterator<Integer> ite = tmp.keySet().iterator();
                    while (ite.hasNext()) {
                        int p = ite.next();
                        while (ret.containsKey(p)) {
                            p++;
                        }
                        ret.put(p, null);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Compares exact runtime classes, so a subclass does not count as a match; the caller only
     * passes lists with no null entries.
     */
    private static boolean containsClass(List list, Class clazz) {
        if (list == null || clazz == null) {
            return false;
        }
        for (Object o : list) {
            if (clazz.equals(o.getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns a new list; a null list or null remove list gives an empty list, and an empty
     * remove list gives a plain copy.
     */
    private static List removeAllWithSameClass(List list, List remove) {
        if (list == null) {
            return new ArrayList();
        }
        if (remove == null) {
            return new ArrayList();
        }
        if (list.isEmpty() || remove.isEmpty()) {
            return new ArrayList(list);
        }
        List l = new ArrayList(list);
        for (Object o : list) {
            if (o != null) {
                for (Object r : remove) {
                    if (r != null && r.getClass().equals(o.getClass())) {
                        // remove(Object) drops the first element equal to o.
                        l.remove(o);
                    }
                }
            }
        }
        return l;
    }

    /**
     * Pairs the layer entry that matched an action with its parsed position; that entry's folder
     * is where its separators are looked up.
     */
    private static class ActionPosition {

        private FileObject fileObject;
        private int position;

        public ActionPosition(FileObject fileObject, int position) {
            this.fileObject = fileObject;
            this.position = position;
        }

        public FileObject getFileObject() {
            return fileObject;
        }

        public int getPosition() {
            return position;
        }

    }

    /**
     * Keeps the layer folder an action was first found in, so its position is looked up only under
     * that folder.
     */
    private static class ActionAndPath {

        private Action action;
        private String path;

        public ActionAndPath(Action action, String path) {
            this.action = action;
            this.path = path;
        }

        public Action getAction() {
            return action;
        }

        public String getPath() {
            return path;
        }

    }

}
