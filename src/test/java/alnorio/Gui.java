package alnorio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

import netzwerk.dialog.EditNodeDlg;
import netzwerk.dialog.EgoPersonDlg;
import netzwerk.dialog.FirstStartDlg;

import nodehandler.Position;

/**
 * Test harness: builds the real NetworkField under Xvfb and answers its modal dialogs from the
 * test thread, as a user would, while the event thread waits inside them.
 */
final class Gui {

    private Gui() {
    }

    /** Starts the program with no settings file, as on a first start. */
    static NetworkField start() {
        new File(".\\settings.xml").delete();
        return launch();
    }

    /** Starts the program through main and returns the window behind the start dialog. */
    static NetworkField launch() {
        NetworkField.main(new String[0]);
        return (NetworkField) dialog(FirstStartDlg.class).getOwner();
    }

    /** Starts the program and creates a client through New in the start dialog. */
    static NetworkField newClient(String name) {
        deleteTree(new File(name));
        NetworkField nf = start();
        click(dialog(FirstStartDlg.class), nf.getTranslation("menuItemDataNew"));
        JDialog ego = dialog(EgoPersonDlg.class);
        type(ego, 0, name);
        click(ego, nf.getTranslation("buttonOK"));
        waitFor(() -> !nf.getField().isFIRST_START());
        idle();
        return nf;
    }

    static void closeAll() {
        run(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    /** Runs r on the event thread and waits for it; use only for actions that open no modal dialog. */
    static void run(Runnable r) {
        get(() -> {
            r.run();
            return null;
        });
    }

    static <T> T get(Callable<T> c) {
        AtomicReference<T> result = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(c.call());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result.get();
    }

    /** Lets the event thread finish what is queued. */
    static void idle() {
        run(() -> {
        });
    }

    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (get(condition)) {
                return;
            }
            sleep(50);
        }
        throw new AssertionError("condition not reached");
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for a showing dialog of the given class. */
    static JDialog dialog(Class<?> type) {
        return dialog(d -> type.isInstance(d));
    }

    static JDialog dialog(Predicate<JDialog> p) {
        AtomicReference<JDialog> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && p.test((JDialog) w)) {
                    found.set((JDialog) w);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /**
     * Waits for an option pane and answers it with the button of that text, or with the window's
     * close button for null; returns its message.
     */
    static String answer(String button) {
        JDialog d = dialog(w -> find(w, JOptionPane.class, o -> true) != null);
        String message = String.valueOf(get(() -> find(d, JOptionPane.class, o -> true).getMessage()));
        if (button == null) {
            SwingUtilities.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        } else {
            click(d, button);
        }
        waitFor(() -> !d.isShowing());
        return message;
    }

    /** Waits for a file chooser and approves the given file. */
    static void choose(File file) {
        choose(file, null);
    }

    /** The same, after picking the file filter with this description. */
    static void choose(File file, String filter) {
        JDialog d = dialog(w -> find(w, JFileChooser.class, c -> true) != null);
        SwingUtilities.invokeLater(() -> {
            JFileChooser chooser = find(d, JFileChooser.class, c -> true);
            for (FileFilter f : chooser.getChoosableFileFilters()) {
                if (f.getDescription().equals(filter)) {
                    chooser.setFileFilter(f);
                }
            }
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        waitFor(() -> !d.isShowing());
    }

    static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && p.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type, p);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the button with this text or tool tip; modal dialogs it opens are answered afterwards. */
    static void click(Container c, String text) {
        AbstractButton b = get(() -> find(c, AbstractButton.class,
                x -> text.equals(x.getText()) || text.equals(x.getToolTipText())));
        if (b == null) {
            throw new AssertionError("no button " + text);
        }
        SwingUtilities.invokeLater(b::doClick);
        idle();
    }

    /** Sets the text of the n-th text component of the container. */
    static void type(Container c, int n, String text) {
        run(() -> {
            List<JTextComponent> all = new ArrayList<>();
            find(c, JTextComponent.class, t -> !all.add(t));
            all.get(n).setText(text);
        });
    }

    /** Adds a person by a left click on an empty spot and fills the person dialog. */
    static Position addPerson(NetworkField nf, double x, double y, String name, boolean female, int kante) {
        leftClick(nf, x, y);
        JDialog d = dialog(EditNodeDlg.class);
        type(d, 0, name);
        run(() -> {
            find(d, JComboBox.class, b -> true).setSelectedIndex(kante);
            if (female) {
                find(d, JCheckBox.class, b -> b.getText().equals(nf.getTranslation("dialogEditNodeFemale"))).doClick();
            }
        });
        click(d, nf.getTranslation("buttonOK"));
        waitFor(() -> !d.isShowing());
        return get(() -> nf.getField().getNodeMetaHandler().intersect(x, y));
    }

    /** Chooses a menu item by the translation IDs of its path, as the user does in the menu bar. */
    static void menu(NetworkField nf, String... ids) {
        JMenuItem item = get(() -> {
            Container c = nf.getJMenuBar();
            JMenuItem found = null;
            for (String id : ids) {
                String text = nf.getTranslation(id);
                found = null;
                for (Component m : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
                    if (m instanceof JMenuItem && ((JMenuItem) m).getText().startsWith(text)) {
                        found = (JMenuItem) m;
                        break;
                    }
                }
                c = found;
            }
            return found;
        });
        SwingUtilities.invokeLater(item::doClick);
        idle();
    }

    /** Chooses a language in the Language menu by the start of its item text. */
    static void language(NetworkField nf, String name) {
        JMenuItem item = get(() -> {
            for (Component m : nf.getJMenuBar().getComponents()) {
                if (m instanceof JMenu && ((JMenu) m).getText().startsWith("Language")) {
                    return find(((JMenu) m).getPopupMenu(), JMenuItem.class, i -> i.getText().startsWith(name));
                }
            }
            return null;
        });
        run(item::doClick);
    }

    /** Presses, releases and clicks at a field point given as fractions of its size. */
    static void clickField(NetworkField nf, double x, double y, int button, int modifiers) {
        Field f = nf.getField();
        int[] p = get(() -> {
            f.paintImmediately(0, 0, f.getWidth(), f.getHeight());
            return new int[]{(int) (x * f.getWidth()), (int) (y * f.getHeight())};
        });
        int mask = button == 3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        run(() -> {
            f.dispatchEvent(new MouseEvent(f, MouseEvent.MOUSE_PRESSED, 0, modifiers | mask, p[0], p[1], 1, false, button));
            f.dispatchEvent(new MouseEvent(f, MouseEvent.MOUSE_RELEASED, 0, modifiers | mask, p[0], p[1], 1, false, button));
        });
        SwingUtilities.invokeLater(() -> f.dispatchEvent(
                new MouseEvent(f, MouseEvent.MOUSE_CLICKED, 0, modifiers | mask, p[0], p[1], 1, false, button)));
        idle();
    }

    static void leftClick(NetworkField nf, double x, double y) {
        clickField(nf, x, y, 1, 0);
    }

    /** Drags with the left button from one field point to another in steps. */
    static void drag(NetworkField nf, double x1, double y1, double x2, double y2) {
        Field f = nf.getField();
        run(() -> {
            int w = f.getWidth();
            int h = f.getHeight();
            int m = InputEvent.BUTTON1_DOWN_MASK;
            f.dispatchEvent(new MouseEvent(f, MouseEvent.MOUSE_PRESSED, 0, m, (int) (x1 * w), (int) (y1 * h), 1, false, 1));
            for (int i = 1; i <= 4; i++) {
                double x = x1 + (x2 - x1) * i / 4;
                double y = y1 + (y2 - y1) * i / 4;
                f.dispatchEvent(new MouseEvent(f, MouseEvent.MOUSE_DRAGGED, 0, m, (int) (x * w), (int) (y * h), 1, false, 1));
            }
            f.dispatchEvent(new MouseEvent(f, MouseEvent.MOUSE_RELEASED, 0, m, (int) (x2 * w), (int) (y2 * h), 1, false, 1));
        });
    }

    /** Presses (down true) or releases a key on the field, e.g. Shift or Control. */
    static void key(NetworkField nf, int keyCode, boolean down) {
        Field f = nf.getField();
        SwingUtilities.invokeLater(() -> f.dispatchEvent(new KeyEvent(f, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED,
                0, 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
        idle();
    }

    /** Types text into the footer's card number field and presses Enter. */
    static void cardNumber(NetworkField nf, String text) {
        JTextField tf = get(() -> find(nf.getContentPane(), JTextField.class, t -> true));
        run(() -> {
            tf.setText(text);
            tf.dispatchEvent(new KeyEvent(tf, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
    }
}
