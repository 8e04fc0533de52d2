/*
 * Runs the main window of a network-map editor. It builds the menus, a vertical toolbar and a
 * footer card navigator around a Field panel, and turns each user action into calls on the Field's
 * node meta handler, which holds the persons, positions, links, cards and client data. The
 * constructor fixes the setup order: languages and the saved language load first, because every
 * label is read from languageHandler; then the widgets are built; then a modal start dialog
 * chooses between new, load and quit. Two modes gate the interface. setHAS_NO_EGOPERS locks most
 * items until client data exists. setKOPY_FIELD hides the toolbar and footer while persons copied
 * from the previous card sit in list_pos and list_link, which are exposed through getters.
 * MAKE_ALL and ANONYM are set only around one nested handler call, so the export, analysis and
 * save handlers can act on every card or mark an anonymised save.
 */
package alnorio;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import language.Language;
import language.LanguageChangedEvent;
import language.LanguageChangedListener;
import language.LanguageHandler;

import netzwerk.dialog.AboutDlg;
import netzwerk.dialog.BeziehungCheckDlg;
import netzwerk.dialog.EgoPersonDlg;
import netzwerk.dialog.FirstStartDlg;
import netzwerk.dialog.InfoDlg;
import netzwerk.dialog.PreferedSizeDlg;
import netzwerk.exception.ParseIntException;

import nodehandler.AbkKatalog;
import nodehandler.Link;
import nodehandler.Node;
import nodehandler.Position;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * The frame is registered on languageChangedEvent in initLanguage. That registration is how
 * languageHasChanged gets called after a language menu item fires the event.
 */
public class NetworkField extends javax.swing.JFrame implements LanguageChangedListener {

    /**
     * The version is shown in the window title, built in the constructor.
     */
    public static final String VERSION = "1.5.0";

    /**
     * The drawing panel is created in the constructor once languages are loaded. Almost every
     * handler reaches the data model through field.getNodeMetaHandler(), so this reference must
     * never be replaced after setup.
     */
    private Field field = null;
    /**
     * This is true while no client data is set. Change it only through setHAS_NO_EGOPERS, which
     * also enables or disables the menus, the toolbar buttons and the footer, so the flag and the
     * interface stay in step. It is also handed to BeziehungCheckDlg.
     */
    private boolean HAS_NO_EGOPERS = true;
    /**
     * The save handlers set this to true after a successful write. The quit handler clears it
     * before calling Save and reads it afterwards to learn whether that one attempt succeeded.
     */
    private boolean SAVED = false;
    /**
     * This is true only while one of the "all cards" wrappers runs its nested handler. The JPG and
     * SVG exports then loop over every card, and analyse receives it as its second argument.
     */
    private boolean MAKE_ALL = false;
    /**
     * This is true only during the Save As call made by the anonymise handler, and is read from
     * outside through isANONYM.
     */
    private boolean ANONYM = false;
    /**
     * Created in initLanguage. The constructor, initComponents and every translation lookup depend
     * on it being non-null.
     */
    public LanguageHandler languageHandler;
    /**
     * Created in initLanguage with this frame as a listener. The language menu items fire it after
     * switching the language.
     */
    public LanguageChangedEvent languageChangedEvent;

    /**
     * Holds positions copied from the previous card onto the current card. The copy-persons
     * handler rebuilds it each time, and other code replaces or reads it through the getter and
     * setter.
     */
    List<Position> list_pos = new LinkedList<>();
    /**
     * Holds links of the previous card, rebuilt between the copied positions. As a HashSet, it
     * keeps links that Link's equals and hashCode judge equal only once.
     */
    Collection<Link> list_link = new HashSet<>(0);
    /**
     * Starts at -1 and is set to 0 when a copy begins. Other code moves it on through
     * setPos_copy_person.
     */
    int pos_copy_person = -1;
    /**
     * Creates new form NetworkField
     */
    public NetworkField() {
        // For example, the title reads "easyNWK PRO v1.5.0" for the version constant above.
        this.setTitle("easyNWK PRO v" + VERSION);
        // This first full-screen size is overwritten: pack() at the end of initComponents sizes
        // the frame to its content, and handleLinuxWindowsMaximiseProblem sets the final size.
        this.setSize((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth(), (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight());

        // Must run first. It creates languageHandler, which loadSettings and initComponents both
        // dereference. Swapping the order would fail with a NullPointerException.
        initLanguage();
        // Selects the saved language before initComponents reads any label, so the menus come up
        // in that language without a relabel pass.
        loadSettings();
        
        // The Field needs this frame as its owner. It must exist before setHAS_NO_EGOPERS and
        // languageHasChanged, which both call into it.
        field = new Field(this);
        // Builds all widgets and ends with pack(). This is why the size is set again afterwards.
        initComponents();
        // Es erst nach dem die Components initialisiert wurden, möglich Menuitems
        // hinzuzufügen
        this.addLanguageMenuItems();

        // Replaces the EXIT_ON_CLOSE set inside initComponents. The close button then only reaches
        // the quit handler through the window listener, where the user can still cancel.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        // Linux (nicht maximierbar) zu Windows & Mac (maximierbar)
        // Fenster ist nur auf Linux Systemen nicht maximierbar
        handleLinuxWindowsMaximiseProblem();

        // The frame starts in the no-client state: most items are disabled and the footer is
        // removed until a client is entered or a file is loaded.
        field.setFIRST_START(true);
        setHAS_NO_EGOPERS(true);
        // Closing the window runs the same handler as the quit menu item with a null event.
        // Because the close operation does nothing by itself, cancelling the save question keeps
        // the window open. This path stays available even while the quit item is disabled.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                jMI_BeendenActionPerformed(null);
            }
        });

        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
            }
        });
        
        // The Field fills the centre, with the toolbar in the west and the card navigator in the
        // south.
        this.add(field, java.awt.BorderLayout.CENTER);
        
        // Key events sent to the frame are forwarded to the Field. This is where the Ctrl state
        // that many handlers reset through setSTRG_PRESSED comes from.
        this.addKeyListener(field);
        // The working directory "." is the initial path until a file is saved or loaded.
        field.getNodeMetaHandler().setPath(new File(".").getPath());
        // The frame must be visible before the start dialog opens, because that dialog is modal
        // and blocks the constructor until the user picks an option.
        this.setVisible(true);
        
        // firstStartDlg startet mit neu, laden oder beenden
        FirstStartDlg fdlg = new FirstStartDlg(this, true);
        fdlg.setLocation(this.getHeight() / 2, this.getWidth() / 2);
        // Blocks until the dialog closes. The three flags below are then read in the order new,
        // quit, load, and each one is checked on its own.
        fdlg.setVisible(true);
        if (fdlg.isNeu()) {
            this.jMI_NeuActionPerformed(null);
        }
        if (fdlg.isBeenden()) {
            this.jMI_BeendenActionPerformed(null);
        }
        if (fdlg.isLaden()) {
            this.jMI_LadenActionPerformed(null);
        }
        this.repaint();
    }
    
    /**
     * Adds one item per known language, labelled as the native name followed by the English name
     * in parentheses. A click passes only the text before the first space to setCurrentLanguage.
     * For example, "Deutsch (German)" becomes "Deutsch".
     */
    private void addLanguageMenuItems(){
        LinkedList<Language> lList = languageHandler.getLanguages();
        for (final Language l : lList) {
            JMenuItem jmenu = new JMenuItem(l.getLanguagename() + " (" + l.getLanguageNameInEnglish() + ")");
            jmenu.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt){
                    String language = ((JMenuItem) evt.getSource()).getText();
                    // Extrem undurchsichtig wenn da nicht nur der erste Teil gesetzt wird
                    language = language.split(" ")[0];
                    languageHandler.setCurrentLanguage(language);
                    // Fires the event that reaches this frame's languageHasChanged, which relabels
                    // every widget in the newly set language.
                    languageChangedEvent.languageHasChanged();
                    // Persists the newly chosen language ID, so loadSettings can restore it on the
                    // next start.
                    saveSettings();
                }
            });

            this.jMLanguage.add(jmenu);
        }
    }
    
    /**
     * Rewrites settings.xml from scratch on each call. It writes one settingsvalue element whose
     * id attribute is languageID, which is exactly the element loadSettings looks up by id. I/O
     * errors are only logged, so a failed write leaves the user unaware.
     */
    public void saveSettings(){
        File file = new File(".\\settings.xml");
        FileWriter fwrite = null;
        // Makes sure the file exists before the writer opens it. A failure to create it is only
        // printed.
        createSettingsFileIfNotExists(file);
        try {
            fwrite = new FileWriter(file);
            fwrite.write("<optionsetting>\n");
            fwrite.write("   <settingsvalue id=\"languageID\">" + languageHandler.getCurrentLanguageID() + "</settingsvalue>\n");
            fwrite.write("</optionsetting>\n");
        } catch (IOException ex) {
            Logger.getLogger(NetworkField.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (fwrite != null) {
                    fwrite.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(NetworkField.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Returns false when the settings file is missing or cannot be read, which leaves the
     * handler's default language in place. It returns true only after a language ID was read and
     * applied.
     */
    public boolean loadSettings(){
        File file = new File(".\\settings.xml");
        if(!file.exists()) return false;
        
        try {
            // Jsoup parses the file as HTML. getElementById therefore finds the element by its id
            // attribute regardless of the custom tag name.
            Document doc = Jsoup.parse(new FileInputStream(file), "UTF-8", "http://example.com");
            // For the line written by saveSettings, the element text is the language ID, with
            // surrounding whitespace removed by text().
            String languageID = doc.getElementById("languageID").text();
            languageHandler.setCurrentLanguage(languageID);
            
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.getLogger(NetworkField.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }
    
    /**
     * Only creates an empty file when none exists. A failure is printed to standard output and not
     * rethrown, so saveSettings continues and tries to open the file anyway.
     */
    private void createSettingsFileIfNotExists(File file){
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ex) {
                System.out.println("creating settings.xml file is not working!");
            }
        }
    }
    
    /**
     * When the os.name property equals "Linux" exactly, the frame becomes a fixed, non-resizable
     * square. Its side is the screen height minus 45; on a 1080-pixel-high screen, for example,
     * that gives 1035 by 1035. On every other system it takes the full screen width and height.
     */
    private void handleLinuxWindowsMaximiseProblem() throws HeadlessException {
        // Sollte die Framegröße linear vergrößert werden, muss extra eine abfrage für linux eingebaut werden.
        //Linux Problem mit maximize --> Lösung: 
        if (System.getProperty("os.name").equals("Linux")) {
            //auf Höhe der Höhe abzüglich toolbar
            int h = Toolkit.getDefaultToolkit().getScreenSize().getSize().height - 45;
            this.setSize(h, h); // quadratisch
            this.setResizable(false);
        } else {
            this.setSize((int) Toolkit.getDefaultToolkit().getScreenSize().getWidth(), (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the widgets in this order: the footer navigator (label, "<", card number field,
        // "/count" label, ">", "+") in the south, the vertical icon toolbar in the west, and the
        // menu bar. Every listener only forwards to its matching ActionPerformed handler. All
        // texts come from languageHandler, so this must run after initLanguage.
        jPanel1 = new javax.swing.JPanel();
        jLKarte = new javax.swing.JLabel();
        jBleft = new javax.swing.JButton();
        jTFFieldNr = new javax.swing.JTextField();
        jLFieldMax = new javax.swing.JLabel();
        jBright = new javax.swing.JButton();
        jBAdd = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();
        jB_Neu = new javax.swing.JButton();
        jB_Load = new javax.swing.JButton();
        jB_Speichern = new javax.swing.JButton();
        jB_Paketspeicherung = new javax.swing.JButton();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        jB_Egoperson = new javax.swing.JButton();
        jB_Beziehungen = new javax.swing.JButton();
        jB_VernkErst = new javax.swing.JButton();
        jB_VerkLoesch = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMDatei = new javax.swing.JMenu();
        jMI_Neu = new javax.swing.JMenuItem();
        jMI_Laden = new javax.swing.JMenuItem();
        jMI_Speichern = new javax.swing.JMenuItem();
        jMI_SpeichernUnter = new javax.swing.JMenuItem();
        jMI_Paketspeicherung = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        jMI_Beenden = new javax.swing.JMenuItem();
        jMVerwalten = new javax.swing.JMenu();
        jMI_EgoPersonSetzen = new javax.swing.JMenuItem();
        jMIZeichne_Kreise = new javax.swing.JMenuItem();
        jMI_Anonymisieren = new javax.swing.JMenuItem();
        jMI_BildLaden = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        jMI_BeziehungCheck = new javax.swing.JMenuItem();
        jMI_Clusterverk_erstellen = new javax.swing.JMenuItem();
        jMI_Clusterverk_loeschen = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JSeparator();
        jMExportJPG = new javax.swing.JMenu();
        jMI_jpgGrafikExp = new javax.swing.JMenuItem();
        jMI_jpgGrafikExpAlles = new javax.swing.JMenuItem();
        jMExportSVG = new javax.swing.JMenu();
        jMI_VektorgrafikExp = new javax.swing.JMenuItem();
        jMI_VektorgrafikExpAlles = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        jMI_PersonenKopieren = new javax.swing.JMenuItem();
        jMI_DeleteField = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JSeparator();
        jMenu1 = new javax.swing.JMenu();
        jMI_AnalyseStarten = new javax.swing.JMenuItem();
        jMI_AnalyeAll = new javax.swing.JMenuItem();
        jMLanguage = new javax.swing.JMenu();
        jMAbout = new javax.swing.JMenu();
        jMI_Info = new javax.swing.JMenuItem();
        jMI_About = new javax.swing.JMenuItem();

        // This close operation is replaced by DO_NOTHING_ON_CLOSE in the constructor right after
        // this method returns.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jPanel1.setFocusable(false);
        // A GridLayout with one row and zero columns places every footer widget in a single row of
        // equal-width cells.
        jPanel1.setLayout(new java.awt.GridLayout(1, 0));

        jLKarte.setText(languageHandler.getTranslation("labelFooterCards"));
        jLKarte.setFocusable(false);
        jPanel1.add(jLKarte);

        jBleft.setText("<");
        jBleft.setFocusable(false);
        jBleft.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBleftActionPerformed(evt);
            }
        });
        jPanel1.add(jBleft);

        // The field is 1-based for the user, while the handler's getPos is 0-based. Every update
        // writes getPos()+1 here.
        jTFFieldNr.setText("1");
        // Both key events go to the same handler, so Enter is acted on from whichever event
        // carries its key code.
        jTFFieldNr.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jTFFieldNrKeyTyped(evt);
            }
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTFFieldNrKeyPressed(evt);
            }
        });
        jPanel1.add(jTFFieldNr);

        // Shows the total card count as "/n". It is updated by add, load, new and
        // delete-last-card.
        jLFieldMax.setText("/1");
        jLFieldMax.setFocusable(false);
        jPanel1.add(jLFieldMax);

        jBright.setText(">");
        jBright.setFocusable(false);
        jBright.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBrightActionPerformed(evt);
            }
        });
        jPanel1.add(jBright);

        jBAdd.setText("+");
        jBAdd.setFocusable(false);
        jBAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBAddActionPerformed(evt);
            }
        });
        jPanel1.add(jBAdd);

        getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);

        jToolBar1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar1.setRollover(true);

        // Toolbar icons come from the classpath. Each tooltip uses the same translation key as the
        // matching menu item, and languageHasChanged updates both.
        jB_Neu.setIcon(new ImageIcon(getClass().getResource("/netzwerk/pics/add_32x32.png"))); // NOI18N
        jB_Neu.setToolTipText(getTranslation("menuItemDataNew"));
        jB_Neu.setFocusable(false);
        jB_Neu.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_Neu.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_Neu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_NeuActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_Neu);

        jB_Load.setIcon(new ImageIcon(getClass().getResource("/netzwerk/pics/document_32x32.png"))); // NOI18N
        jB_Load.setToolTipText(getTranslation("menuItemDataLoad"));
        jB_Load.setFocusable(false);
        jB_Load.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_Load.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_Load.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_LoadActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_Load);

        jB_Speichern.setIcon(new ImageIcon(getClass().getResource("/netzwerk/pics/save_32x32.png"))); // NOI18N
        jB_Speichern.setToolTipText(getTranslation("menuItemDataSave"));
        jB_Speichern.setFocusable(false);
        jB_Speichern.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_Speichern.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_Speichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_SpeichernActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_Speichern);

        jB_Paketspeicherung.setIcon(new ImageIcon(getClass().getResource("/netzwerk/pics/database_32x32.png"))); // NOI18N
        jB_Paketspeicherung.setToolTipText(getTranslation("menuItemDataSavePackage"));
        jB_Paketspeicherung.setFocusable(false);
        jB_Paketspeicherung.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_Paketspeicherung.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_Paketspeicherung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_PaketspeicherungActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_Paketspeicherung);
        // The separator splits the file actions (new, load, save, package) from the editing
        // actions (client, relationships, cluster links).
        jToolBar1.add(jSeparator5);

        jB_Egoperson.setIcon(new ImageIcon(getClass().getResource("/netzwerk/pics/user_32x32.png"))); // NOI18N
        jB_Egoperson.setToolTipText(getTranslation("menuItemAdministrateClient"));
        jB_Egoperson.setFocusable(false);
        jB_Egoperson.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_Egoperson.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_Egoperson.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_EgopersonActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_Egoperson);

        jB_Beziehungen.setIcon(new ImageIcon(getClass().getResource("/netzwerk/pics/workflow_32x32.png"))); // NOI18N
        jB_Beziehungen.setToolTipText(getTranslation("menuItemAdministrateManageRelation"));
        jB_Beziehungen.setFocusable(false);
        jB_Beziehungen.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_Beziehungen.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_Beziehungen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_BeziehungenActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_Beziehungen);

        jB_VernkErst.setIcon(new ImageIcon(getClass().getResource("/netzwerk/pics/link_32x32.png"))); // NOI18N
        jB_VernkErst.setToolTipText(getTranslation("menuItemAdministrateCreateClusterRelation"));
        jB_VernkErst.setFocusable(false);
        jB_VernkErst.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_VernkErst.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_VernkErst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_VernkErstActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_VernkErst);

        jB_VerkLoesch.setIcon(new ImageIcon(getClass().getResource("/netzwerk/pics/delete_32x32.png"))); // NOI18N
        jB_VerkLoesch.setToolTipText(getTranslation("menuItemAdministrateDeleteClusterRelation"));
        jB_VerkLoesch.setFocusable(false);
        jB_VerkLoesch.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jB_VerkLoesch.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jB_VerkLoesch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jB_VerkLoeschActionPerformed(evt);
            }
        });
        jToolBar1.add(jB_VerkLoesch);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.WEST);

        jMDatei.setText(languageHandler.getTranslation("menuItemData"));
        jMDatei.setMnemonic('M');

        // The keyboard shortcuts are Ctrl+N new, Ctrl+L load, Ctrl+U save as, Ctrl+E client,
        // Ctrl+K relationships, Alt+E and Alt+L for cluster links, Ctrl+J JPG, Ctrl+V SVG and
        // Ctrl+A analysis. Plain Save has none.
        jMI_Neu.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_MASK));
        jMI_Neu.setText(languageHandler.getTranslation("menuItemDataNew"));
        jMI_Neu.setMnemonic('N');
        jMI_Neu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_NeuActionPerformed(evt);
            }
        });
        jMDatei.add(jMI_Neu);

        jMI_Laden.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_L, java.awt.event.InputEvent.CTRL_MASK));
        jMI_Laden.setText(languageHandler.getTranslation("menuItemDataLoad"));
        jMI_Laden.setMnemonic('L');
        jMI_Laden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_LadenActionPerformed(evt);
            }
        });
        jMDatei.add(jMI_Laden);

        // Save has a mnemonic but no accelerator, unlike New, Load and Save As.
        jMI_Speichern.setText(languageHandler.getTranslation("menuItemDataSave"));
        jMI_Speichern.setMnemonic('S');
        jMI_Speichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_SpeichernActionPerformed(evt);
            }
        });
        jMDatei.add(jMI_Speichern);

        jMI_SpeichernUnter.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_U, java.awt.event.InputEvent.CTRL_MASK));
        jMI_SpeichernUnter.setText(languageHandler.getTranslation("menuItemDataSaveAs"));
        jMI_SpeichernUnter.setMnemonic('u');
        jMI_SpeichernUnter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_SpeichernUnterActionPerformed(evt);
            }
        });
        jMDatei.add(jMI_SpeichernUnter);

        jMI_Paketspeicherung.setText(languageHandler.getTranslation("menuItemDataSavePackage"));
        jMI_Paketspeicherung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_PaketspeicherungActionPerformed(evt);
            }
        });
        jMDatei.add(jMI_Paketspeicherung);
        jMDatei.add(jSeparator1);

        jMI_Beenden.setText(languageHandler.getTranslation("menuItemDataClose"));
        jMI_Beenden.setMnemonic('d');
        jMI_Beenden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_BeendenActionPerformed(evt);
            }
        });
        jMDatei.add(jMI_Beenden);

        jMenuBar1.add(jMDatei);

        jMVerwalten.setText(languageHandler.getTranslation("menuItemAdministrate"));

        jMI_EgoPersonSetzen.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.event.InputEvent.CTRL_MASK));
        jMI_EgoPersonSetzen.setText(languageHandler.getTranslation("menuItemAdministrateClient"));
        jMI_EgoPersonSetzen.setMnemonic('E');
        jMI_EgoPersonSetzen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_EgoPersonSetzenActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_EgoPersonSetzen);

        jMIZeichne_Kreise.setText(languageHandler.getTranslation("menuItemAdministrateShowHorizons"));
        jMIZeichne_Kreise.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMIZeichne_KreiseActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMIZeichne_Kreise);

        jMI_Anonymisieren.setText(languageHandler.getTranslation("menuItemAdministrateAnonymization"));
        jMI_Anonymisieren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_AnonymisierenActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_Anonymisieren);

        jMI_BildLaden.setText(languageHandler.getTranslation("menuItemAdministrateLoadPicture"));
        jMI_BildLaden.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_BildLadenActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_BildLaden);
        jMVerwalten.add(jSeparator2);

        jMI_BeziehungCheck.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_K, java.awt.event.InputEvent.CTRL_MASK));
        jMI_BeziehungCheck.setText(languageHandler.getTranslation("menuItemAdministrateManageRelation"));
        jMI_BeziehungCheck.setMnemonic('k');
        jMI_BeziehungCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_BeziehungCheckActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_BeziehungCheck);

        // Uses Alt rather than Ctrl, because Ctrl+E is already taken by the client item.
        jMI_Clusterverk_erstellen.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.event.InputEvent.ALT_MASK));
        jMI_Clusterverk_erstellen.setText(languageHandler.getTranslation("menuItemAdministrateCreateClusterRelation"));
        jMI_Clusterverk_erstellen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_Clusterverk_erstellenActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_Clusterverk_erstellen);

        jMI_Clusterverk_loeschen.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_L, java.awt.event.InputEvent.ALT_MASK));
        jMI_Clusterverk_loeschen.setText(languageHandler.getTranslation("menuItemAdministrateDeleteClusterRelation"));
        jMI_Clusterverk_loeschen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_Clusterverk_loeschenActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_Clusterverk_loeschen);
        jMVerwalten.add(jSeparator4);

        jMExportJPG.setText(languageHandler.getTranslation("menuItemAdministrateExportJPG"));

        jMI_jpgGrafikExp.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_J, java.awt.event.InputEvent.CTRL_MASK));
        jMI_jpgGrafikExp.setText(languageHandler.getTranslation("menuItemAdministrateExportActualCard"));
        jMI_jpgGrafikExp.setMnemonic('j');
        jMI_jpgGrafikExp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_jpgGrafikExpActionPerformed(evt);
            }
        });
        jMExportJPG.add(jMI_jpgGrafikExp);

        jMI_jpgGrafikExpAlles.setText(languageHandler.getTranslation("menuItemAdministrateExportAllCards"));
        jMI_jpgGrafikExpAlles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_jpgGrafikExpAllesActionPerformed(evt);
            }
        });
        jMExportJPG.add(jMI_jpgGrafikExpAlles);

        jMVerwalten.add(jMExportJPG);

        jMExportSVG.setText(languageHandler.getTranslation("menuItemAdministrateExportSVG"));

        jMI_VektorgrafikExp.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_V, java.awt.event.InputEvent.CTRL_MASK));
        // The SVG and analysis submenus reuse the "actual card" and "all cards" keys of the JPG
        // submenu. They are told apart only by their parent menu.
        jMI_VektorgrafikExp.setText(languageHandler.getTranslation("menuItemAdministrateExportActualCard"));
        jMI_VektorgrafikExp.setMnemonic('V');
        jMI_VektorgrafikExp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_VektorgrafikExpActionPerformed(evt);
            }
        });
        jMExportSVG.add(jMI_VektorgrafikExp);

        jMI_VektorgrafikExpAlles.setText(languageHandler.getTranslation("menuItemAdministrateExportAllCards"));
        jMI_VektorgrafikExpAlles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_VektorgrafikExpAllesActionPerformed(evt);
            }
        });
        jMExportSVG.add(jMI_VektorgrafikExpAlles);

        jMVerwalten.add(jMExportSVG);
        jMVerwalten.add(jSeparator3);

        jMI_PersonenKopieren.setText(languageHandler.getTranslation("menuItemAdministrateCopyPersonFromFormerCard"));
        jMI_PersonenKopieren.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_PersonenKopierenActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_PersonenKopieren);

        jMI_DeleteField.setText(languageHandler.getTranslation("menuItemAdministrateDeleteLastCard"));
        jMI_DeleteField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_DeleteFieldActionPerformed(evt);
            }
        });
        jMVerwalten.add(jMI_DeleteField);
        jMVerwalten.add(jSeparator6);

        jMenu1.setText(languageHandler.getTranslation("menuItemAdministrateAnalyse"));

        jMI_AnalyseStarten.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_A, java.awt.event.InputEvent.CTRL_MASK));
        // The analysis of the current card shares the label key used for exporting the current
        // card.
        jMI_AnalyseStarten.setText(languageHandler.getTranslation("menuItemAdministrateExportActualCard"));
        jMI_AnalyseStarten.setMnemonic('A');
        jMI_AnalyseStarten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_AnalyseStartenActionPerformed(evt);
            }
        });
        jMenu1.add(jMI_AnalyseStarten);

        jMI_AnalyeAll.setText(languageHandler.getTranslation("menuItemAdministrateExportAllCards"));
        jMI_AnalyeAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_AnalyeAllActionPerformed(evt);
            }
        });
        jMenu1.add(jMI_AnalyeAll);

        jMVerwalten.add(jMenu1);

        jMenuBar1.add(jMVerwalten);

        // The fixed English word "Language" stays in front of the translation, so the menu can be
        // found whatever language is active.
        jMLanguage.setText("Language" + " (" + languageHandler.getTranslation("menuItemLanguage") + ")");
        jMenuBar1.add(jMLanguage);

        jMAbout.setText(languageHandler.getTranslation("menuItemAbout"));

        jMI_Info.setText(languageHandler.getTranslation("menuItemAboutInfo"));
        jMI_Info.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_InfoActionPerformed(evt);
            }
        });
        jMAbout.add(jMI_Info);

        jMI_About.setText(languageHandler.getTranslation("menuItemAbout"));
        jMI_About.setMnemonic('t');
        jMI_About.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMI_AboutActionPerformed(evt);
            }
        });
        jMAbout.add(jMI_About);

        jMenuBar1.add(jMAbout);

        setJMenuBar(jMenuBar1);

        // Resizes the frame to the preferred size of its content. This is why the constructor sets
        // the real size afterwards.
        pack();
    }//GEN-END:initComponents

    /**
     * With an empty model (no nodes, no links, no client data), the frame closes without asking.
     * Otherwise the user picks from three German-labelled buttons: index 0 saves first, index 1
     * closes without saving, and index 2 or closing the dialog keeps the window open.
     */
    private void jMI_BeendenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_BeendenActionPerformed
        // Afrage, ob man noch eine Datei speichern will
        Object[] objects = {"Ja", "Nein", "Abbrechen"};

        // Hat der Knotenhandler keine Position, keine Links und keine Eigenpersonalangaben?
        if (field.getNodeMetaHandler().getNumNodes() == 0
                && field.getNodeMetaHandler().getLinks().size() == 0
                && !field.getNodeMetaHandler().hasEgo_person()) {
            this.dispose();
            return;
        }

        // With DEFAULT_OPTION and custom objects, the return value is the index of the clicked
        // button, or CLOSED_OPTION when the dialog is dismissed.
        int res = JOptionPane.showOptionDialog(null,
                getTranslation("dialogMsgSaveBevorClosingText"),
                getTranslation("dialogMsgSaveBevorClosingTitle"),
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, objects, null);
        if (res == 0) {
            // Wurde bereits einmal abgespeichert?
            // Gegebenenfalls auch eine Savedialog
            SAVED = false;
            // Save writes directly when a save path is known and otherwise opens Save As. If the
            // chooser is cancelled or the write fails, SAVED stays false and the close is turned
            // into a cancel.
            jMI_SpeichernActionPerformed(evt);
            if (!SAVED) {
                res = JOptionPane.CANCEL_OPTION;
            }
        }

        // Brings the main window back to the front after the modal question has been answered.
        toFront();

        // JOptionPane.CANCEL_OPTION has the value 2, the index of "Abbrechen". It is also the
        // value a failed or cancelled save is mapped to above. Closing the question counts as
        // "Abbrechen".
        if (res == JOptionPane.CANCEL_OPTION || res == JOptionPane.CLOSED_OPTION) {
            return;
        }

        this.dispose();
    }//GEN-LAST:event_jMI_BeendenActionPerformed

    private void jMI_AboutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_AboutActionPerformed
        // The About dialog is modal with no owner, so control returns here only after it closes.
        AboutDlg adlg = new AboutDlg(null, true);
        adlg.setVisible(true);

        toFront();
    }//GEN-LAST:event_jMI_AboutActionPerformed

    private void jMI_InfoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_InfoActionPerformed
        // The Info dialog is modal and owned by this frame.
        InfoDlg idlg = new InfoDlg(this, true);
        idlg.setVisible(true);

        toFront();
    }//GEN-LAST:event_jMI_InfoActionPerformed

    /**
     * Writes an analysis of the current card, or of all cards when MAKE_ALL is set, to a CSV file
     * the user picks. The chooser starts in the last save folder when one is known. Any exception
     * is only printed, and the confirmation message is fixed German text.
     */
    private void jMI_AnalyseStartenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_AnalyseStartenActionPerformed
        try {
            JFileChooser chooser = new JFileChooser();
            FileNameExtensionFilter filter = new FileNameExtensionFilter(
                    "CSV File", "csv");
            if (!"".equals(field.getNodeMetaHandler().getSavePath())) {
                chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
            }
            chooser.setFileFilter(filter);

            int returnVal = chooser.showSaveDialog(null);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                String path = chooser.getSelectedFile().getAbsolutePath();
                // The extension check ignores case. "report" becomes "report.csv", while
                // "REPORT.CSV" is kept unchanged.
                if (!path.toUpperCase().endsWith(".CSV")) {
                    path += ".csv";
                }
                field.getNodeMetaHandler().analyse(new File(path), MAKE_ALL);

                JOptionPane.showMessageDialog(null,
                        "Analyse ist beendet.");
            } //Ende if
        } //Ende try
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // A modal dialog consumed the key release, so the Ctrl flag is cleared to stop it sticking
        // in the Field.
        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }

        toFront();
    }//GEN-LAST:event_jMI_AnalyseStartenActionPerformed

    /**
     * Exports the card view as SVG at a square size, using the one value from PreferedSizeDlg for
     * both width and height. Nothing happens when that dialog is not confirmed.
     */
    private void jMI_VektorgrafikExpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_VektorgrafikExpActionPerformed
        SVGExport img = new SVGExport(field);
        PreferedSizeDlg prefsize = new PreferedSizeDlg(this, true);
        prefsize.setVisible(true);

        if (prefsize.isOk()) {
            int width = prefsize.getsize();

            try {
                JFileChooser chooser = new JFileChooser();
                FileNameExtensionFilter filter = new FileNameExtensionFilter(
                        "SVG File", "svg");
                if (!"".equals(field.getNodeMetaHandler().getSavePath())) {
                    chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
                }
                chooser.setFileFilter(filter);
                int returnVal = chooser.showSaveDialog(null);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = chooser.getSelectedFile();
                    String path = chooser.getSelectedFile().getAbsolutePath();
                    // For the all-cards export, a chosen name ending in ".svg" in any case loses
                    // those four characters, because each card file gets its own suffix and
                    // extension added below.
                    if (file.getName().toUpperCase().endsWith(".SVG")) {
                        String base = file.getAbsolutePath();
                        base = base.substring(0, base.length() - 4);
                        file = new File(base);
                        System.out.println(base);
                    }

                    if (MAKE_ALL) {
                        // The loop switches the current card. Storing the index first lets setPos
                        // put the user back on the card they were viewing.
                        int pos_aktuel = field.getNodeMetaHandler().getPos();

                        for (int i = 0; i < field.getNodeMetaHandler().getNhandler().size(); i++) {
                            field.getNodeMetaHandler().setNodeHandler(i);
                            // Card i is written as base_(1000+i).svg. For example, with base "map"
                            // and three cards the files are map_1000.svg, map_1001.svg and
                            // map_1002.svg. The offset keeps the numbers at four digits for up to
                            // 9000 cards, so name order matches card order.
                            img.store(file.getAbsolutePath()
                                    + "_" + (1000 + i) + ".svg", width, width);
                        }

                        field.getNodeMetaHandler().setPos(pos_aktuel);
                    } else {
                        // A single export uses the unstripped chosen path and adds ".svg" only
                        // when no such ending is present in any case.
                        if (!path.toUpperCase().endsWith(".SVG")) {
                            path = path + ".svg";
                        }
                        img.store(path, width, width);
                    }
                }
            } // Ende try
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }

        toFront();
    }//GEN-LAST:event_jMI_VektorgrafikExpActionPerformed


    /**
     * Mirrors the SVG export but writes JPG files through ImageStore, whose store takes width,
     * height and then the path. That is the reverse of SVGExport's argument order.
     */
    private void jMI_jpgGrafikExpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_jpgGrafikExpActionPerformed
        ImageStore img = new ImageStore(field);
        PreferedSizeDlg prefsize = new PreferedSizeDlg(this, true);
        prefsize.setVisible(true);

        if (prefsize.isOk()) {
            int width = prefsize.getsize();

            try {
                JFileChooser chooser = new JFileChooser();
                FileNameExtensionFilter filter = new FileNameExtensionFilter(
                        "JPG File", "jpg");
                if (!"".equals(field.getNodeMetaHandler().getSavePath())) {
                    chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
                }
                chooser.setFileFilter(filter);
                int returnVal = chooser.showSaveDialog(null);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = chooser.getSelectedFile();
                    String path = file.getAbsolutePath();
                    // As with SVG, a ".jpg" ending in any case is cut off so the per-card suffix
                    // and extension can be added in the all-cards loop.
                    if (file.getName().toUpperCase().endsWith(".JPG")) {
                        String base = file.getAbsolutePath();
                        base = base.substring(0, base.length() - 4);
                        file = new File(base);
                        System.out.println(base);
                    }

                    if (MAKE_ALL) {
                        int pos_aktuel = field.getNodeMetaHandler().getPos();

                        for (int i = 0; i < field.getNodeMetaHandler().getNhandler().size(); i++) {
                            field.getNodeMetaHandler().setNodeHandler(i);
                            // Card i is written as base_(1000+i).jpg. For example, the third card
                            // (i = 2) of base "map" becomes map_1002.jpg.
                            img.store(width, width, file.getAbsolutePath()
                                    + "_" + (1000 + i) + ".jpg");
                        }

                        // Returns to the card that was shown before the loop switched through
                        // every card.
                        field.getNodeMetaHandler().setPos(pos_aktuel);
                    } else {
                        if (!path.toUpperCase().endsWith(".JPG")) {
                            path = path + ".jpg";
                        }
                        img.store(width, width, path);
                    }
                }
            } // Ende try
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }

        toFront();
    }//GEN-LAST:event_jMI_jpgGrafikExpActionPerformed

    private void jMI_Clusterverk_loeschenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_Clusterverk_loeschenActionPerformed
        // Works on the Field's current selection object. Nothing here checks how many persons are
        // selected.
        field.getSelNode().deleteAllLinks();

        toFront();
    }//GEN-LAST:event_jMI_Clusterverk_loeschenActionPerformed

    private void jMI_Clusterverk_erstellenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_Clusterverk_erstellenActionPerformed
        // Applies the link-all operation to the Field's current selection object.
        field.getSelNode().linkAllNodes();

        toFront();
    }//GEN-LAST:event_jMI_Clusterverk_erstellenActionPerformed

    private void jMI_BeziehungCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_BeziehungCheckActionPerformed
        // The relationship dialog needs at least two persons on the current card. With zero or one
        // person there, the message is shown and the handler stops.
        int nh_id = field.getNodeMetaHandler().getNodeHandler().getNh_id();
        // Counts positions whose card id equals the current card's id. For example, one person on
        // this card gives a count of 1, which is at most 1, so the message is shown.
        if (field.getNodeMetaHandler().getPositions().stream().filter(p -> p.getId_nhandler() == nh_id).count() <= 1) {
            // Evtl. ist die Exception besser, um doppeldeutigkeiten zu vermeiden?
            doSaveError(getTranslation("dialogMsgNotEnoughPersonsText"),
                            getTranslation("dialogMsgNotEnoughPersonsTitle"));
            // The message took the key release, so Ctrl is reset here too.
            field.setSTRG_PRESSED(false);
            return;
        }

        // The frame is passed both as dialog owner and as a separate argument, together with
        // whether client data is still missing.
        BeziehungCheckDlg bcdlg = new BeziehungCheckDlg(this, HAS_NO_EGOPERS, this);

        // When exactly one person is selected, the table is prepared for that person's node before
        // the dialog opens. Otherwise the dialog opens without a preset node.
        if (field.getSelNode().countSelected() == 1) {
            // .getN() weil NODE n gebraucht in der Funktion den Links nach
            bcdlg.TableFromNode(field.getSelNode().getPositions().get(0).getN());
        }

        bcdlg.setVisible(true);

        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }

        toFront();
    }//GEN-LAST:event_jMI_BeziehungCheckActionPerformed

    /**
     * When client data already exists, the dialog is prefilled with name, age and info. On OK, the
     * three values are written back to the meta handler. Cancelling leaves everything unchanged.
     * The locked or unlocked interface state is not updated here; New follows this call with
     * checkEgo_person for that.
     */
    private void jMI_EgoPersonSetzenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_EgoPersonSetzenActionPerformed
        EgoPersonDlg egodlg = new EgoPersonDlg(this, true);

        //ego_person Parameter schon vorhanden --> Wiedergabe in egodlg
        if (field.getNodeMetaHandler().getEgo_person() != null
                && !field.getNodeMetaHandler().getEgo_person().equals("")) {
            egodlg.setAlter(field.getNodeMetaHandler().getAlter());
            egodlg.setEgoPersonName(field.getNodeMetaHandler().getEgo_person());
            egodlg.setInfo(field.getNodeMetaHandler().getEgo_person_info());
        }

        egodlg.setLocation(this.getHeight() / 2, this.getWidth() / 2);
        egodlg.setVisible(true);

        // Wurde OK aufgerufen? Ergebnisse existieren...
        if (egodlg.getOK()) {
            // Darf nicht leer sein
            if (egodlg.getEgoPersonName().trim().equals("")) {
                JOptionPane.showMessageDialog(null,
                        getTranslation("dialogMsgNameOfClientMissingText"),
                                getTranslation("dialogMsgNameOfClientMissingTitle"),
                        JOptionPane.ERROR_MESSAGE);
                // Dialog erneut öffnen und diesen Aufruf beenden
                jMI_EgoPersonSetzenActionPerformed(evt);
                return;
            }

            field.getNodeMetaHandler().setEgo_person(egodlg.getEgoPersonName());
            field.getNodeMetaHandler().setAlter(egodlg.getAlter());
            field.getNodeMetaHandler().setEgo_person_info(egodlg.getInfo());
            field.repaint();
        }
        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }

        toFront();
    }//GEN-LAST:event_jMI_EgoPersonSetzenActionPerformed

    /**
     * Saves under a new name with the Network filter (nwk) preselected and a Text filter (txt)
     * offered. A successful write sets SAVED. An IOException shows the saving error and leaves
     * SAVED false, which the quit handler treats as a cancel.
     */
    private void jMI_SpeichernUnterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_SpeichernUnterActionPerformed

        JFileChooser chooser = new JFileChooser();
        FileNameExtensionFilter filter2 = new FileNameExtensionFilter(
                "Network-File", "nwk");
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                "Text File", "txt");

        if (!"".equals(field.getNodeMetaHandler().getSavePath())) {
            chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
        }
        chooser.setFileFilter(filter2);
        chooser.addChoosableFileFilter(filter);

        int returnVal = chooser.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                File file = chooser.getSelectedFile();
                // für die Dateierweiterung
                if (chooser.getFileFilter().accept(new File("a.nwk")) && !file.getName().toUpperCase().endsWith("NWK")) {
                    file = new File(chooser.getSelectedFile().getAbsolutePath() + ".nwk");
                } // für die Dateierweiterung
                else if (chooser.getFileFilter().accept(new File("a.txt")) && !file.getName().toUpperCase().endsWith("TXT")) {
                    file = new File(chooser.getSelectedFile().getAbsolutePath() + ".txt");
                }

                field.getNodeMetaHandler().save(file);
                SAVED = true;
            } catch (IOException ioex) {
                doSaveError();
            }
        } //Ende if


        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }

        toFront();
    }//GEN-LAST:event_jMI_SpeichernUnterActionPerformed

    /**
     * Saves without asking when a save path is already known; otherwise it hands over to Save As,
     * which asks for a file.
     */
    private void jMI_SpeichernActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_SpeichernActionPerformed


        // gibt es bereits einen Pfad? Dann direkt auf diesen speichern. sonst
        // über SpeichernUnter regeln
        if (!field.getNodeMetaHandler().getSavePath().equals("")) {
            try {
                // Die Datei wird unter dem vorherig gesetzten Pfad (bei saveas) gespeichert
                field.getNodeMetaHandler().save();
                // Successful direct saves return at once. They skip the Ctrl reset and toFront
                // below because no dialog was shown.
                SAVED = true;
                return;
            } catch (IOException io) {
                // After a failed direct save, control falls through to the Ctrl reset below
                // without trying Save As.
                doSaveError();
            }
        } // es gibt bisher keinen Pfad. Wird aufgerufen, um den Pfad zu setzen
        else {
            jMI_SpeichernUnterActionPerformed(evt);
        }
        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }

        toFront();
    }//GEN-LAST:event_jMI_SpeichernActionPerformed

    /**
     * Loads a file straight away when the model holds no nodes and no client data. Otherwise the
     * user must confirm discarding the current card first. A successful load unlocks the full
     * interface whether or not the file contained client data, and a cancelled or failed load
     * changes nothing here.
     */
    private void jMI_LadenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_LadenActionPerformed
        //Nachfragen, falls in Mindmaspos element enthalten ist

        if (field.getNodeMetaHandler().getNumNodes() == 0
                && !field.getNodeMetaHandler().hasEgo_person()) {
            // loadField returns true only after the handler loaded the file and the card count
            // label was updated.
            if (loadField()) {
                // Es gibt Positionen
                setHAS_NO_EGOPERS(false);
            } // end if

            field.repaint();
        } // ende if --> wenn Nodehandler==0
        else if (JOptionPane.showConfirmDialog(null, getTranslation("dialogMsgDeleteActualCardText"),
                getTranslation("dialogMsgDeleteActualCardTitle"), JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            if (loadField()) {
                // Es gibt Positionen
                setHAS_NO_EGOPERS(false);
                // After replacing existing data, the navigator shows card 1 again.
                jTFFieldNr.setText("1");
            } // end if                
        } // ende else

        if (field.isSTRG_PRESSED()) {
            field.setSTRG_PRESSED(false);
        }

        toFront();
    }//GEN-LAST:event_jMI_LadenActionPerformed

    /**
     * The confirmation is only asked for when the model holds nodes or client data, because the ||
     * evaluates it only when the left side is false. Confirming clears the field and asks for the
     * client data.
     */
    private void jMI_NeuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_NeuActionPerformed
        //Nachfragen, falls in pos Element enthalten ist
        if ((field.getNodeMetaHandler().getNumNodes() == 0
                && !field.getNodeMetaHandler().hasEgo_person())
                || JOptionPane.showConfirmDialog(null, getTranslation("dialogMsgDeleteActualCardText"),
                        getTranslation("dialogMsgDeleteActualCardTitle"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE)
                == JOptionPane.YES_OPTION) {
            field.newField();
            // Eigenpersonalangaben verwallten
            jMI_EgoPersonSetzenActionPerformed(evt);

            // Sets the locked or unlocked state from whether the client dialog actually stored
            // client data. Cancelling that dialog keeps the interface locked.
            checkEgo_person();

            // Wurde das evt. abgebrochen?
            if (!HAS_NO_EGOPERS) {
                // Dann FirstStart vergessen und einen neuen Ordner anlegen.

                File file = new File(field.getNodeMetaHandler().getEgo_person());

                // Creates a folder named after the client, relative to the working directory.
                // mkdir returns false when the folder already exists or cannot be made, and no
                // file is written then.
                boolean mkdir = file.mkdir();

                if (mkdir == true) {
                    try {
                        // The first save goes into that folder under the client's name. For
                        // example, client "client1" gives client1/client1.nwk. A failure is only
                        // printed.
                        field.getNodeMetaHandler().save(new File(file.getAbsolutePath() + File.separatorChar + field.getNodeMetaHandler().getEgo_person() + ".nwk"));
                    } catch (IOException ex) {
                        System.out.println("Fehler beim speichern der Datei während dem Anlegen der neuen Karte.\n" + ex.getMessage());
                    }
                }

            }

            // A new map always starts with a single card shown as card 1 of 1.
            jLFieldMax.setText("/1");
            jTFFieldNr.setText("1");

            if (field.isSTRG_PRESSED()) {
                field.setSTRG_PRESSED(false);
            }
            field.repaint();

            toFront();
        }
    }//GEN-LAST:event_jMI_NeuActionPerformed

    private void jBleftActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBleftActionPerformed
        // Whatever index the handler ends on is shown 1-based. For example, index 0 is displayed
        // as "1".
        field.getNodeMetaHandler().prevNodeHandler();
        jTFFieldNr.setText(""+(field.getNodeMetaHandler().getPos()+1));
        repaint();
    }//GEN-LAST:event_jBleftActionPerformed

    private void jBrightActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBrightActionPerformed
        // The text field shows the resulting 0-based index plus one.
        field.getNodeMetaHandler().nextNodeHandler();
        jTFFieldNr.setText(""+(field.getNodeMetaHandler().getPos()+1));
        repaint();

    }//GEN-LAST:event_jBrightActionPerformed

    private void jBAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBAddActionPerformed
        // The counter and the current number are both set to the new card count. For example, with
        // 2 cards, adding one shows "3" and "/3".
        field.getNodeMetaHandler().newNodeHandler();
        jLFieldMax.setText("/" + field.getNodeMetaHandler().getNhandler().size());
        jTFFieldNr.setText("" + field.getNodeMetaHandler().getNhandler().size());
        repaint();
    }//GEN-LAST:event_jBAddActionPerformed

    private void jMI_AnalyeAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_AnalyeAllActionPerformed
        // The flag is set only for this nested call. The handler runs entirely inside it,
        // including its modal dialogs, so the flag is false again before any other action can
        // start.
        MAKE_ALL = true;
        jMI_AnalyseStartenActionPerformed(evt);
        MAKE_ALL = false;
    }//GEN-LAST:event_jMI_AnalyeAllActionPerformed

    private void jMI_jpgGrafikExpAllesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_jpgGrafikExpAllesActionPerformed
        // Same pattern as Analyse All: the JPG handler loops over every card only while MAKE_ALL
        // is true.
        MAKE_ALL = true;
        jMI_jpgGrafikExpActionPerformed(evt);
        MAKE_ALL = false;

    }//GEN-LAST:event_jMI_jpgGrafikExpAllesActionPerformed

    private void jMI_VektorgrafikExpAllesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_VektorgrafikExpAllesActionPerformed
        // Same pattern for the SVG export of every card.
        MAKE_ALL = true;
        jMI_VektorgrafikExpActionPerformed(evt);
        MAKE_ALL = false;
    }//GEN-LAST:event_jMI_VektorgrafikExpAllesActionPerformed

    /**
     * Writes an SVG and a JPG of every card into a chosen folder, then one CSV analysis over all
     * cards. The current window width is used as the square image size.
     */
    private void jMI_PaketspeicherungActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_PaketspeicherungActionPerformed
        int width = this.getWidth();

        JFileChooser chooser = new JFileChooser();
        if (!"".equals(field.getNodeMetaHandler().getSavePath())) {
            chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
        }
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogTitle(getTranslation("dialogMsgPleaseChooseFolderTitle"));
        // Cancelling the folder dialog ends the handler before anything is written or any card is
        // switched.
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            return;
        }

        ImageStore img_jpg = new ImageStore(field);
        SVGExport img_svg = new SVGExport(field);

        // Remembered because the loop switches cards. It is restored after the try block, so the
        // user's card comes back even when an export throws.
        int pos_aktuel = field.getNodeMetaHandler().getPos();

        try {

            for (int i = 0; i < field.getNodeMetaHandler().getNhandler().size(); i++) {
                field.getNodeMetaHandler().setNodeHandler(i);
                // The file names combine the folder's name and the client name in different
                // orders. For folder "out" and client "c1", card 0 gives out/c1out_1000.svg,
                // out/outc1_1000.jpg and out/outc1.csv.
                img_svg.store(chooser.getSelectedFile().getAbsoluteFile() + "" + File.separatorChar
                        + field.getNodeMetaHandler().getEgo_person() + chooser.getSelectedFile().getName() + "_" + (1000 + i) + ".svg",
                        width, width);
                img_jpg.store(width, width, chooser.getSelectedFile().getAbsoluteFile()
                        + "" + File.separatorChar + chooser.getSelectedFile().getName()
                        + field.getNodeMetaHandler().getEgo_person() + "_" + (1000 + i) + ".jpg");
            }
            // analyse is called with true, so the CSV covers all cards regardless of MAKE_ALL.
            field.getNodeMetaHandler().analyse(new File(chooser.getSelectedFile().getAbsoluteFile()
                    + "" + File.separatorChar + chooser.getSelectedFile().getName()
                    + field.getNodeMetaHandler().getEgo_person() + ".csv"), true);

        } catch (IOException ex) {
            // Errors from the export or the analysis are only logged, and no message is shown to
            // the user.
            Logger.getLogger(NetworkField.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception exc) {
            Logger.getLogger(NetworkField.class.getName()).log(Level.SEVERE, null, exc);
        }

        field.getNodeMetaHandler().setPos(pos_aktuel);

        toFront();
    }//GEN-LAST:event_jMI_PaketspeicherungActionPerformed

    private void jMI_BildLadenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_BildLadenActionPerformed

        // Any file can be picked. The chooser starts in the last save folder when one is known.
        JFileChooser chooser = new JFileChooser();
        if (!field.getNodeMetaHandler().getSavePath().equals("")) {
            chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
        }
        int i = chooser.showOpenDialog(null);
        if (i == JFileChooser.APPROVE_OPTION) {
            ImageIcon icon = new ImageIcon(chooser.getSelectedFile().getAbsolutePath());
            field.loadPicture(icon);
            field.setHAS_PICTURE(true);
            // The picture centre is half its size; for example, 800 by 600 gives 400, 300. An
            // unreadable image reports -1 for both sizes, and integer division then gives 0, 0.
            field.setCenter_picX(icon.getIconWidth() / 2);
            field.setCenter_picY(icon.getIconHeight() / 2);
        }

        toFront();
    }//GEN-LAST:event_jMI_BildLadenActionPerformed

    /**
     * Each toolbar button forwards to its menu handler, so both controls share one behaviour. A
     * change made in the menu handler applies to both.
     */
    private void jB_SpeichernActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jB_SpeichernActionPerformed
        jMI_SpeichernActionPerformed(evt);
    }//GEN-LAST:event_jB_SpeichernActionPerformed

    private void jB_NeuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jB_NeuActionPerformed
        jMI_NeuActionPerformed(evt);
    }//GEN-LAST:event_jB_NeuActionPerformed

    private void jB_EgopersonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jB_EgopersonActionPerformed
        jMI_EgoPersonSetzenActionPerformed(evt);
    }//GEN-LAST:event_jB_EgopersonActionPerformed

    private void jB_BeziehungenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jB_BeziehungenActionPerformed
        jMI_BeziehungCheckActionPerformed(evt);
    }//GEN-LAST:event_jB_BeziehungenActionPerformed

    private void jB_VernkErstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jB_VernkErstActionPerformed
        jMI_Clusterverk_erstellenActionPerformed(evt);
    }//GEN-LAST:event_jB_VernkErstActionPerformed

    private void jB_VerkLoeschActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jB_VerkLoeschActionPerformed
        jMI_Clusterverk_loeschenActionPerformed(evt);
    }//GEN-LAST:event_jB_VerkLoeschActionPerformed

    private void jB_LoadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jB_LoadActionPerformed
        jMI_LadenActionPerformed(evt);
    }//GEN-LAST:event_jB_LoadActionPerformed

    private void jB_PaketspeicherungActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jB_PaketspeicherungActionPerformed
        jMI_PaketspeicherungActionPerformed(evt);
    }//GEN-LAST:event_jB_PaketspeicherungActionPerformed

    private void jTFFieldNrKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTFFieldNrKeyTyped
        
        // Only Enter triggers a jump, and other keys are left to the text field.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            String text = jTFFieldNr.getText();
            
            try{
                // The typed number is 1-based; for example, "2" asks for the card at index 1.
                Integer number = new Integer(text);
                //-1 weil die Positionsangabe den Index der Card beschreibt. Nicht die echte Position in der Liste
                // setNodeHandler keeps the number within the cards, and the field shows the card reached.
                field.getNodeMetaHandler().setNodeHandler(number.intValue()-1);
                jTFFieldNr.setText(""+(field.getNodeMetaHandler().getPos()+1));
                field.repaint();
                
            } catch (NumberFormatException nfe){
                // Text that is not a whole number, such as an empty field, puts back the current
                // card's number and changes nothing else.
                jTFFieldNr.setText(""+(field.getNodeMetaHandler().getPos()+1));
                // falsche Eingabe. Gar nicht darauf eingehen
            }
        }
    }//GEN-LAST:event_jTFFieldNrKeyTyped

    private void jTFFieldNrKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTFFieldNrKeyPressed
        // Key presses go through the same check as typed keys, so Enter is handled from the
        // pressed event.
        jTFFieldNrKeyTyped(evt);
    }//GEN-LAST:event_jTFFieldNrKeyPressed

    /**
     * Gives every node a numbered anonymous name and then opens Save As, with ANONYM true only for
     * that save.
     */
    private void jMI_AnonymisierenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMI_AnonymisierenActionPerformed
        ANONYM = true;
        
        // Each catalog entry's counter is reset to 1, so numbering restarts on every run.
        for(AbkKatalog k : field.getNodeMetaHandler().getAbkkat()){
            k.setnumUsed(1);
        }
        
        for (Node n : field.getNodeMetaHandler().getNodes()) {
            for (AbkKatalog k : field.getNodeMetaHandler().getAbkkat()) {
                // The first catalog entry whose abbreviation equals the node's trimmed
                // abbreviation wins. For example, three nodes matching an entry with expression
                // "Friend" become "Friend 1", "Friend 2" and "Friend 3" in getNodes order. Nodes
                // that match no entry keep their previous anonymous name.
                if (k.getAbk().equals(n.getAnonAbk().trim())) {
                    n.setAnonName(k.getAusdruck() + " " + k.getNumUsed());
                    k.setnumUsed(k.getNumUsed() + 1);
                    break;
                }
            }
        }
              
        jMI_SpeichernUnterActionPerformed(evt);

        ANONYM = false;
             

        toFront();
    }//GEN-LAST:event_jMI_AnonymisierenActionPerformed

    /**
     * Copies the persons and links of the previous card onto the current card and then switches
     * into copy mode. The new positions and links are only collected in list_pos and list_link,
     * which are exposed through the getters.
     */
    private void jMI_PersonenKopierenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_PersonenKopierenActionPerformed

        int kartennr = -1;
        int nh_id_cur = -1, nh_id_prev = -1;
        // Fresh collections on each call, so nothing from an earlier copy survives, even when this
        // one is aborted below.
        list_pos = new LinkedList<>();
        list_link = new HashSet<>(0);
        boolean HAS_NODE_ON_FIELD = false;

        // Gibt es eine vorherige Karte?
        kartennr = field.getNodeMetaHandler().getPos() - 1;

        // On the first card, getPos is 0 and kartennr is -1, so there is no previous card and an
        // error is shown.
        if (kartennr < 0) {
            // gib mir einen fehler aus.
            javax.swing.JOptionPane.showMessageDialog(this, getTranslation("dialogMsgNoPreviousCardText"),
                    getTranslation("dialogMsgNoPreviousCardTitle"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // kartennr+1 is the current card index. For example, on the third card (index 2), the
        // current card is index 2 and the previous one is index 1.
        nh_id_cur = (field.getNodeMetaHandler().getNhandler().get(kartennr + 1)).getNh_id();
        nh_id_prev = (field.getNodeMetaHandler().getNhandler().get(kartennr)).getNh_id();

        // Sind auf der aktuellen Karte schon Leute verhanden?
        for (Position p : field.getNodeMetaHandler().getPositions()) {
            // Any position tied to the current card's id is enough to abort, so the copy never
            // mixes with persons already placed.
            if (p.getId_nhandler() == nh_id_cur) {
                //schauen, ob auf dieser Karte schon Leute vorhanden sind. Wenn ja,--> abbruch
                HAS_NODE_ON_FIELD = true;
                break;
            } // end if
        } // end for

        if (HAS_NODE_ON_FIELD) {
            // Abbruch, weil bereits Personen auf der aktuellen Karte vorhanden sind.
            JOptionPane.showMessageDialog(this, getTranslation("dialogMsgPersonsAvailableText"),
                    getTranslation("dialogMsgPersonsAvailableTitle"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Hier ist es sichergestellt, dass auf der aktuellen Karte keine Leute hinterlegt sind.
        // Können Leute von der Vorgängerkarte übernommen werden?
        for (Position p : field.getNodeMetaHandler().getPositions()) {
            if (p.getId_nhandler() == nh_id_prev) {
                // yess, es gibt anscheinend vorherige Personen
                Position position = new Position(field.getNodeMetaHandler(), nh_id_cur, p.getN(), p.getPosX(),p.getPosY(),p.getKante());
                list_pos.add(position);
            }
        }

        // hier sind alle Personen unter list_pos eingetragen. diese werden auf die neue Karte übernommen
        // zunächst alle Abfragen, ob auf der vorherigen Karte Linien gesetzt sind.
        if (list_pos.size() == 0) {
            // es sind keine Personen auf voriger Karte.
            JOptionPane.showMessageDialog(this, getTranslation("dialogMsgNoPreviousCardPersonText"),
                    getTranslation("dialogMsgNoPreviousCardPersonTitle"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Neue Linien nur für die Vorgänger Karte hinzufügen
        for (Link l : field.getNodeMetaHandler().getLinks()) {
            Position p1 = null;
            Position p2 = null;
            if (l.getId_nhandler() == nh_id_prev) {
                // LINK fänd auf alter karte statt
                // NAchsehn ob die Person p auf der aktuellen karte ist..
                for (Position p : list_pos) {
                    // Matching is by node ID because the copied positions are new objects, while
                    // the old link still points at the previous card's positions.
                    if (p.getN().getID() == l.getPos_1().getN().getID()) {
                        p1 = p;
                    }
                    if (p.getN().getID() == l.getPos_2().getN().getID()) {
                        p2 = p;
                    }
                }
                // A link is rebuilt only when both of its persons were copied. Otherwise a message
                // is printed and the link is dropped.
                if (p1 != null && p2 != null) {
                    Link link = new Link(nh_id_cur, p1, p2); //nh ist nun die aktuelle. --> Karte wechseln um es zu sehen. ;)
                    list_link.add(link);
                } else {
                    System.out.println("BAA02: found not a link");
                }
                // Both ends are cleared before the next link, so a match from one link can't leak
                // into the next.
                p2=null;
                p1=null;
            } // end if
        } // end for

        // Copy mode disables nearly every action and hides the toolbar and footer. pos_copy_person
        // starts at the first copied person.
        this.setKOPY_FIELD(true);
        pos_copy_person = 0;
    }//GEN-LAST:event_jMI_PersonenKopierenActionPerformed

    /**
     * Always deletes the last card, whatever card is shown, after a yes/no confirmation. Its
     * positions and links are collected into separate lists first, so removing them from the
     * handler's collections never changes a list that is being iterated.
     */
    private void jMI_DeleteFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMI_DeleteFieldActionPerformed

        if (JOptionPane.showConfirmDialog(this, getTranslation("dialogMsgDeleteLastCardText"),
                getTranslation("dialogMsgDeleteLastCardTitle"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }

        List<Position> posi = new LinkedList<>();
        Collection<Link> linki = new HashSet<>(0); // Moglich auch Listen

        boolean CAN_DELETE = true;

        // Es handelt sich hierbei immer um die letzte Karte.

        // Referenz auf die letzte Karte
        int nh_IDfield_last = field.getNodeMetaHandler().getNhandler().get(field.getNodeMetaHandler().getNhandler().size() - 1).getNh_id();

        for (Position p : field.getNodeMetaHandler().getPositions()) {
            if (p.getId_nhandler() == nh_IDfield_last) {
                posi.add(p);
            }
        }

        for (Link l : field.getNodeMetaHandler().getLinks()) {
            if (l.getId_nhandler() == nh_IDfield_last) {
                linki.add(l);
            }
        }

        if (posi.size() > 0) {
            for (Position p : posi) {
                int id_node = p.getN().getID();
                // After its last-card position is removed, the node itself is removed only when no
                // position on another card still uses it. For example, a node placed on cards 1
                // and 3 stays, while a node only on card 3 is removed.
                field.getNodeMetaHandler().getPositions().remove(p);

                for (Position p2 : field.getNodeMetaHandler().getPositions()) {
                    if (p2.getN().getID() == id_node) {
                        // Other positions of the same node on the last card do not count, because
                        // they are deleted with that card as well.
                        if (p2.getId_nhandler() != nh_IDfield_last) {
                            CAN_DELETE = false;
                            break;
                        }
                    } // end if
                } // end for Position p2


                if (CAN_DELETE) {
                    field.getNodeMetaHandler().remove(id_node, nh_IDfield_last);
                }

                // The flag is reset for each position, so one node kept alive doesn't stop the
                // next node from being removed.
                CAN_DELETE = true;
            } //end for Position p
        } // end if posi>0

        if (linki.size() > 0) {
            for (Link l : linki) {
                field.getNodeMetaHandler().getLinks().remove(l);
            } //end for Link l
        } // end if linki>0


        // Die Karte enfernen
        field.getNodeMetaHandler().removeLastNodeHandler();

        // The counter shows the new card count and the field shows the current 1-based card.
        jLFieldMax.setText("/" + field.getNodeMetaHandler().numNodeHandler());

        jTFFieldNr.setText(""+(field.getNodeMetaHandler().getPos()+1));
        repaint();
    }//GEN-LAST:event_jMI_DeleteFieldActionPerformed

    private void jMIZeichne_KreiseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMIZeichne_KreiseActionPerformed
        // Each click flips circle drawing on or off, and the repaint shows the change.
        field.setDRAW_CIRCLES(!field.isDRAW_CIRCLES());
        repaint();
    }//GEN-LAST:event_jMIZeichne_KreiseActionPerformed

    /**
     * The frame is built on the event dispatch thread. The constructor itself shows the window and
     * runs the start dialog.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new NetworkField();
            }
        });
    }

    private void doSaveError() {
        // Shows the default translated saving-error text. Loading failures use this same message.
        doSaveError(getTranslation("dialogMsgSavingErrorText"), getTranslation("dialogMsgSavingErrorTitle"));
    }

    /**
     * Shows a modal error message with no owner, using the given text and title.
     */
    private void doSaveError(String message, String titel) {
        JOptionPane.showMessageDialog(null, message,
                titel,
                JOptionPane.ERROR_MESSAGE);
    }

    // Ließt eine Datei ein.
    private boolean loadField() {
        // Offers the Network filter (nwk), preselected by the later setFileFilter call, and a Text
        // filter. The chooser starts in the last save folder when one is known.
        JFileChooser chooser = new JFileChooser();
        FileNameExtensionFilter filter2 = new FileNameExtensionFilter(
                "Network-File", "nwk");
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Text File", "txt");
        
        if (!"".equals(field.getNodeMetaHandler().getSavePath())) {
            chooser.setCurrentDirectory(new File(field.getNodeMetaHandler().getSavePath()));
        }
               
        chooser.addChoosableFileFilter(filter);        
        chooser.setFileFilter(filter2);

        int returnVal = chooser.showOpenDialog(null);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                // On success the card count label is refreshed and true is returned. An
                // IOException or ParseIntException shows the saving error and returns false, and a
                // cancelled chooser also returns false.
                field.getNodeMetaHandler().load(chooser.getSelectedFile());
                jLFieldMax.setText("/"+field.getNodeMetaHandler().getNhandler().size());
                return true;

            } // end try
            catch (IOException ioex) {
                doSaveError();
                return false;
            } catch (ParseIntException piex) {
                doSaveError();
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the panel that all handlers work on.
     */
    public Field getField() {
        return field;
    }

    /**
     * Switches between the locked no-client state and the full interface, and mirrors the value
     * into the Field's first-start flag. While locked, New, Load, the language menu, Info, About,
     * circles and delete-last-card stay usable. The quit item is disabled, but the close button
     * still reaches the quit handler.
     */
    private void setHAS_NO_EGOPERS(boolean b) {
        HAS_NO_EGOPERS = b;
        field.setFIRST_START(b);

        if (b) {
            jMI_Speichern.setEnabled(false);
            jMI_SpeichernUnter.setEnabled(false);
            jMI_EgoPersonSetzen.setEnabled(false);
            jMI_jpgGrafikExp.setEnabled(false);
            jMI_VektorgrafikExp.setEnabled(false);
            jMI_AnalyseStarten.setEnabled(false);
            jMI_Clusterverk_erstellen.setEnabled(false);
            jMI_Clusterverk_loeschen.setEnabled(false);
            jMI_BeziehungCheck.setEnabled(false);
            jMI_Paketspeicherung.setEnabled(false);
            jMI_Beenden.setEnabled(false);

            jMI_Anonymisieren.setEnabled(false);
            jMI_BildLaden.setEnabled(false);
            jMI_PersonenKopieren.setEnabled(false);
            jMI_jpgGrafikExp.setEnabled(false);
            jMI_VektorgrafikExp.setEnabled(false);
            jMI_AnalyseStarten.setEnabled(false);
            jMenu1.setEnabled(false);
            jMExportJPG.setEnabled(false);
            jMExportSVG.setEnabled(false);


            // The footer is removed while locked. The unlock branch adds it back in the south.
            remove(jPanel1);

            jB_Beziehungen.setEnabled(false);
            jB_Egoperson.setEnabled(false);
            jB_Paketspeicherung.setEnabled(false);
            jB_Speichern.setEnabled(false);
            jB_VerkLoesch.setEnabled(false);
            jB_VernkErst.setEnabled(false);
        } else {
            jMI_Speichern.setEnabled(true);
            jMI_SpeichernUnter.setEnabled(true);
            jMI_EgoPersonSetzen.setEnabled(true);
            jMI_jpgGrafikExp.setEnabled(true);
            jMI_VektorgrafikExp.setEnabled(true);
            jMI_AnalyseStarten.setEnabled(true);
            jMI_Clusterverk_erstellen.setEnabled(true);
            jMI_Clusterverk_loeschen.setEnabled(true);
            jMI_BeziehungCheck.setEnabled(true);
            jMI_Paketspeicherung.setEnabled(true);
            jMI_Beenden.setEnabled(true);

            jMI_Anonymisieren.setEnabled(true);
            jMI_BildLaden.setEnabled(true);
            jMI_PersonenKopieren.setEnabled(true);
            jMI_jpgGrafikExp.setEnabled(true);
            jMI_VektorgrafikExp.setEnabled(true);
            jMI_AnalyseStarten.setEnabled(true);
            jMenu1.setEnabled(true);
            jMExportJPG.setEnabled(true);
            jMExportSVG.setEnabled(true);


            // The footer is added back into the south slot of the content pane.
            this.add(jPanel1, java.awt.BorderLayout.SOUTH);

            jB_Beziehungen.setEnabled(true);
            jB_Egoperson.setEnabled(true);
            jB_Paketspeicherung.setEnabled(true);
            jB_Speichern.setEnabled(true);
            jB_VerkLoesch.setEnabled(true);
            jB_VernkErst.setEnabled(true);

            // Growing the frame by one pixel and shrinking it back forces a new layout, so the
            // re-added footer appears without a manual resize.
            this.setSize(this.getWidth() + 1, this.getHeight() + 1);
            this.setSize(this.getWidth() - 1, this.getHeight() - 1);
        }
        this.field.repaint();
    }

    /**
     * Derives the interface state from whether the meta handler holds client data.
     */
    private void checkEgo_person() {
        if (field.getNodeMetaHandler().hasEgo_person()) {
            // Es gibt Eigenangaben
            setHAS_NO_EGOPERS(false);
        } else {
            setHAS_NO_EGOPERS(true);
        }
    }

    /**
     * Shrinks the frame to a square of its shorter side. For example, 1200 by 900 becomes 900 by
     * 900, and a frame that is already square is left unchanged.
     */
    public void resize(){
        int w = this.getWidth();
        int h = this.getHeight();
        
        if(w<h) this.setSize(w, w);
        else if (h<w) this.setSize(h, h);
    }
    
    /**
     * True only while the anonymise handler's Save As is running.
     */
    public boolean isANONYM() {
        return ANONYM;
    }

    /**
     * Copy mode is stricter than the locked state. It also disables New, Load, Info and About and
     * removes the toolbar, leaving mainly the Field, the language menu, circles and
     * delete-last-card. Leaving copy mode enables everything, which matches where it started,
     * since Copy persons is disabled while no client is set.
     */
    public void setKOPY_FIELD(boolean b) {
        field.setKOPY_FIELD(b);

        if (b) {
            jMI_Speichern.setEnabled(false);
            jMI_SpeichernUnter.setEnabled(false);
            jMI_EgoPersonSetzen.setEnabled(false);
            jMI_jpgGrafikExp.setEnabled(false);
            jMI_VektorgrafikExp.setEnabled(false);
            jMI_AnalyseStarten.setEnabled(false);
            jMI_Clusterverk_erstellen.setEnabled(false);
            jMI_Clusterverk_loeschen.setEnabled(false);
            jMI_BeziehungCheck.setEnabled(false);
            jMI_Neu.setEnabled(false);
            jMI_Laden.setEnabled(false);
            jMI_Paketspeicherung.setEnabled(false);
            jMI_Beenden.setEnabled(false);

            jMI_Anonymisieren.setEnabled(false);
            jMI_BildLaden.setEnabled(false);
            jMI_PersonenKopieren.setEnabled(false);
            jMI_jpgGrafikExp.setEnabled(false);
            jMI_VektorgrafikExp.setEnabled(false);
            jMI_AnalyseStarten.setEnabled(false);
            jMI_Info.setEnabled(false);
            jMI_About.setEnabled(false);
            jMenu1.setEnabled(false);
            jMExportJPG.setEnabled(false);
            jMExportSVG.setEnabled(false);

            // The footer and the toolbar both leave the layout while the copy is in progress.
            remove(jPanel1);
            remove(jToolBar1);

            jB_Beziehungen.setEnabled(false);
            jB_Egoperson.setEnabled(false);
            jB_Paketspeicherung.setEnabled(false);
            jB_Speichern.setEnabled(false);
            jB_VerkLoesch.setEnabled(false);
            jB_VernkErst.setEnabled(false);
        } else {
            jMI_Speichern.setEnabled(true);
            jMI_SpeichernUnter.setEnabled(true);
            jMI_EgoPersonSetzen.setEnabled(true);
            jMI_jpgGrafikExp.setEnabled(true);
            jMI_VektorgrafikExp.setEnabled(true);
            jMI_AnalyseStarten.setEnabled(true);
            jMI_Clusterverk_erstellen.setEnabled(true);
            jMI_Clusterverk_loeschen.setEnabled(true);
            jMI_BeziehungCheck.setEnabled(true);
            jMI_Neu.setEnabled(true);
            jMI_Laden.setEnabled(true);
            jMI_Paketspeicherung.setEnabled(true);
            jMI_Beenden.setEnabled(true);

            jMI_Anonymisieren.setEnabled(true);
            jMI_BildLaden.setEnabled(true);
            jMI_PersonenKopieren.setEnabled(true);
            jMI_jpgGrafikExp.setEnabled(true);
            jMI_VektorgrafikExp.setEnabled(true);
            jMI_AnalyseStarten.setEnabled(true);
            jMI_Info.setEnabled(true);
            jMI_About.setEnabled(true);
            jMenu1.setEnabled(true);
            jMExportJPG.setEnabled(true);
            jMExportSVG.setEnabled(true);

            this.add(jPanel1, java.awt.BorderLayout.SOUTH);
            this.add(jToolBar1, java.awt.BorderLayout.WEST);
            // validate lays out the frame again, so the re-added toolbar and footer show at once.
            this.validate();

            jB_Beziehungen.setEnabled(true);
            jB_Egoperson.setEnabled(true);
            jB_Paketspeicherung.setEnabled(true);
            jB_Speichern.setEnabled(true);
            jB_VerkLoesch.setEnabled(true);
            jB_VernkErst.setEnabled(true);
        }
        this.repaint();
    }

    /**
     * Index used by other code while stepping through the copied persons. It is -1 before any
     * copy.
     */
    public int getPos_copy_person() {
        return pos_copy_person;
    }

    public void setPos_copy_person(int pos_copy_person) {
        this.pos_copy_person = pos_copy_person;
    }

    /**
     * The links rebuilt for the current card by the copy-persons handler.
     */
    public Collection<Link> getList_link() {
        return list_link;
    }

    public void setList_link(Collection<Link> list_link) {
        this.list_link = list_link;
    }

    /**
     * The positions copied for the current card by the copy-persons handler.
     */
    public List<Position> getList_pos() {
        return list_pos;
    }

    public void setList_pos(List<Position> list_pos) {
        this.list_pos = list_pos;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBAdd;
    private javax.swing.JButton jB_Beziehungen;
    private javax.swing.JButton jB_Egoperson;
    private javax.swing.JButton jB_Load;
    private javax.swing.JButton jB_Neu;
    private javax.swing.JButton jB_Paketspeicherung;
    private javax.swing.JButton jB_Speichern;
    private javax.swing.JButton jB_VerkLoesch;
    private javax.swing.JButton jB_VernkErst;
    private javax.swing.JButton jBleft;
    private javax.swing.JButton jBright;
    private javax.swing.JLabel jLFieldMax;
    private javax.swing.JLabel jLKarte;
    private javax.swing.JMenu jMAbout;
    private javax.swing.JMenu jMDatei;
    private javax.swing.JMenu jMExportJPG;
    private javax.swing.JMenu jMExportSVG;
    private javax.swing.JMenuItem jMIZeichne_Kreise;
    private javax.swing.JMenuItem jMI_About;
    private javax.swing.JMenuItem jMI_AnalyeAll;
    private javax.swing.JMenuItem jMI_AnalyseStarten;
    private javax.swing.JMenuItem jMI_Anonymisieren;
    private javax.swing.JMenuItem jMI_Beenden;
    private javax.swing.JMenuItem jMI_BeziehungCheck;
    private javax.swing.JMenuItem jMI_BildLaden;
    private javax.swing.JMenuItem jMI_Clusterverk_erstellen;
    private javax.swing.JMenuItem jMI_Clusterverk_loeschen;
    private javax.swing.JMenuItem jMI_DeleteField;
    private javax.swing.JMenuItem jMI_EgoPersonSetzen;
    private javax.swing.JMenuItem jMI_Info;
    private javax.swing.JMenuItem jMI_Laden;
    private javax.swing.JMenuItem jMI_Neu;
    private javax.swing.JMenuItem jMI_Paketspeicherung;
    private javax.swing.JMenuItem jMI_PersonenKopieren;
    private javax.swing.JMenuItem jMI_Speichern;
    private javax.swing.JMenuItem jMI_SpeichernUnter;
    private javax.swing.JMenuItem jMI_VektorgrafikExp;
    private javax.swing.JMenuItem jMI_VektorgrafikExpAlles;
    private javax.swing.JMenuItem jMI_jpgGrafikExp;
    private javax.swing.JMenuItem jMI_jpgGrafikExpAlles;
    private javax.swing.JMenu jMLanguage;
    private javax.swing.JMenu jMVerwalten;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JToolBar.Separator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JTextField jTFFieldNr;
    private javax.swing.JToolBar jToolBar1;
    // End of variables declaration//GEN-END:variables

    /**
     * Inits the language, needed for multilingual app
     */
    private void initLanguage(){
        // The frame is registered on the event before any language exists, so every later language
        // switch reaches languageHasChanged.
        languageChangedEvent = new LanguageChangedEvent();
        languageChangedEvent.addListener(this);
        languageHandler = new LanguageHandler();

        // The folder is relative to the working directory and is created when missing. Its XML
        // files are added before the two bundled English and German files.
        File file = new File(".\\language");
        createLanguageDirIfNotExists(file);        
        loadFilesInLanguageFolder(file);
        
        // add languages but the files internal
        languageHandler.addLanguage(getClass().getResourceAsStream("/language/languageEN.xml"));
        languageHandler.addLanguage(getClass().getResourceAsStream("/language/languageDE.xml"));
    }

    /**
     * Loads all the .xml files in the language folder.
     * If file is not readable (FileNotFoundException), there won't be any inserted language
     * and a message dialog will show up.
     * 
     * @param file the languagefolder
     * @throws HeadlessException 
     */
    private void loadFilesInLanguageFolder(File file) throws HeadlessException {
        // get all files in this folder
        File[] children = file.listFiles();
        // iterate throu all those files
        for(File f : children){
            // if the file ends with .xml, maybe seems like the right format
            if(f.getName().endsWith(".xml")){
                // Only names ending in ".xml" in lowercase are read. A file that can't be opened
                // shows a message and is skipped, and the loop goes on with the rest.
                try {
                    languageHandler.addLanguage(new FileInputStream(f));
                } catch (FileNotFoundException ex) {
                    JOptionPane.showMessageDialog(this, "Couldn't load file '" + f.getName());
                    ex.printStackTrace();
                } 
            }
        }
    }

    /**
     * Creates the .\language dir if not exists
     * @param file the .\language dir
     */
    private void createLanguageDirIfNotExists(File file) {
        // The result of mkdir is not checked. When the folder can't be created, listing it happens
        // anyway.
        if(!file.exists()){
            file.mkdir();
        }
    }
    
    /**
     * Sets the text of all gui elements with the new language. So the choosen one
     */
    public void languageHasChanged(){
        // Each label is set from the same key that initComponents used, so any new widget with
        // text must be added both here and there.
        jMAbout.setText(languageHandler.getTranslation("menuItemAbout"));
        jMDatei.setText(languageHandler.getTranslation("menuItemData"));
        jMIZeichne_Kreise.setText(languageHandler.getTranslation("menuItemAdministrateShowHorizons"));
        jMI_About.setText(languageHandler.getTranslation("menuItemAbout"));
        jMI_AnalyeAll.setText(languageHandler.getTranslation("menuItemAdministrateExportAllCards"));
        jMI_AnalyseStarten.setText(languageHandler.getTranslation("menuItemAdministrateExportActualCard"));
        jMI_Anonymisieren.setText(languageHandler.getTranslation("menuItemAdministrateAnonymization"));
        jMI_Beenden.setText(languageHandler.getTranslation("menuItemDataClose"));
        jMI_BeziehungCheck.setText(languageHandler.getTranslation("menuItemAdministrateManageRelation"));
        jMI_BildLaden.setText(languageHandler.getTranslation("menuItemAdministrateLoadPicture"));
        jMI_Clusterverk_erstellen.setText(languageHandler.getTranslation("menuItemAdministrateCreateClusterRelation"));
        jMI_Clusterverk_loeschen.setText(languageHandler.getTranslation("menuItemAdministrateDeleteClusterRelation"));
        jMI_DeleteField.setText(languageHandler.getTranslation("menuItemAdministrateDeleteLastCard"));
        jMI_EgoPersonSetzen.setText(languageHandler.getTranslation("menuItemAdministrateClient"));
        jMI_Info.setText(languageHandler.getTranslation("menuItemAboutInfo"));
        jMI_Laden.setText(languageHandler.getTranslation("menuItemDataLoad"));
        jMI_Neu.setText(languageHandler.getTranslation("menuItemDataNew"));
        jMI_Paketspeicherung.setText(languageHandler.getTranslation("menuItemDataSavePackage"));
        jMI_PersonenKopieren.setText(languageHandler.getTranslation("menuItemAdministrateCopyPersonFromFormerCard"));
        jMI_Speichern.setText(languageHandler.getTranslation("menuItemDataSave"));
        jMI_SpeichernUnter.setText(languageHandler.getTranslation("menuItemDataSaveAs"));
        jMI_VektorgrafikExp.setText(languageHandler.getTranslation("menuItemAdministrateExportActualCard"));
        jMI_VektorgrafikExpAlles.setText(languageHandler.getTranslation("menuItemAdministrateExportAllCards"));
        jMI_jpgGrafikExp.setText(languageHandler.getTranslation("menuItemAdministrateExportActualCard"));
        jMI_jpgGrafikExpAlles.setText(languageHandler.getTranslation("menuItemAdministrateExportAllCards"));
        
        jMLanguage.setText("Language" + " (" + languageHandler.getTranslation("menuItemLanguage") + ")");
        jMVerwalten.setText(languageHandler.getTranslation("menuItemAdministrate"));
        jMenu1.setText(languageHandler.getTranslation("menuItemAdministrateAnalyse"));
        jMExportJPG.setText(languageHandler.getTranslation("menuItemAdministrateExportJPG"));
        jMExportSVG.setText(languageHandler.getTranslation("menuItemAdministrateExportSVG"));
        jLKarte.setText(languageHandler.getTranslation("labelFooterCards"));
        
         // Icon Buttons
        jB_Neu.setToolTipText(getTranslation("menuItemDataNew"));
        jB_Load.setToolTipText(getTranslation("menuItemDataLoad"));
        jB_Speichern.setToolTipText(getTranslation("menuItemDataSave"));
        jB_Paketspeicherung.setToolTipText(getTranslation("menuItemDataSavePackage"));
        jB_Egoperson.setToolTipText(getTranslation("menuItemAdministrateClient"));
        jB_Beziehungen.setToolTipText(getTranslation("menuItemAdministrateManageRelation"));
        jB_VernkErst.setToolTipText(getTranslation("menuItemAdministrateCreateClusterRelation"));
        jB_VerkLoesch.setToolTipText(getTranslation("menuItemAdministrateDeleteClusterRelation"));
        
        // Reloads the abbreviation catalog, then updates every placed node. A node whose stored
        // save key equals an entry's save key takes that entry's abbreviation in the current
        // language, and its anonymous name becomes the bare expression. Nodes with no matching
        // entry keep their values.
        field.getNodeMetaHandler().loadAbkKat();
        System.out.println("length positions: " + field.getNodeMetaHandler().getPositions().size());
        for(Position p : field.getNodeMetaHandler().getPositions()){
            Node n = p.getN();
            String abkAlt = n.getAnonForSaving();
            System.out.println("abkAlt = " + abkAlt);
            for(AbkKatalog k : field.getNodeMetaHandler().getAbkkat()){
                if(abkAlt.equals(k.getAbkForSaving())){
                    System.out.println("old abk: " + abkAlt + ". New one: " + k.getAbk());
                    n.setAnonAbk(k.getAbk());
                    n.setAnonName(k.getAusdruck());
                }
            }
        }
        
        this.repaint();
    }
    
    /**
     * Shorthand for a lookup in the current language.
     */
    public String getTranslation(String id){
        return languageHandler.getTranslation(id);
    }
}
