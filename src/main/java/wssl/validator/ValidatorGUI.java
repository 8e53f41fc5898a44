/*
 * Shows a Swing window that collects paths to a WSSL schema, a WSSL workflow, an output file, a
 * FLUX library and a validation goal. On Run it translates the workflow into a FLUX program and,
 * unless the checkbox is ticked, runs it in an embedded ECLiPSe engine. All Browse buttons share
 * one file chooser and write the chosen absolute path into the matching text field; the output and
 * FLUX handlers also store the chosen File in fields that RunActionPerformed reads.
 * RunActionPerformed resolves each field to a URL, parses with DOMParser2, writes the generated
 * sections to the output file, then compiles the library and output, builds a query from the goal
 * file, and reports the fluent names of the input and output states. Ticking the checkbox disables
 * every ECLiPSe-related control through the item listener.
 */
package wssl.validator;

import com.parctechnologies.eclipse.CompoundTerm;
import com.parctechnologies.eclipse.EclipseEngine;
import com.parctechnologies.eclipse.EclipseEngineOptions;
import com.parctechnologies.eclipse.EclipseException;
import com.parctechnologies.eclipse.EmbeddedEclipse;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.UnsupportedLookAndFeelException;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import wssl.parser.DOMParser2;
import wssl.parser.InvalidFormatException;

/**
 * GUI for FLUX-based WSSL Validator
 */
public class ValidatorGUI extends JFrame {
    /**
     * Creates new ValidatorGUI instance
     */
    public ValidatorGUI() {
        // All components and listeners are created and laid out before the title is set, so the
        // frame is fully built when the constructor returns.
        initComponents();   
        setTitle("WSSL Validator Tool");
    }
                        
    /**
     * When ticked, RunActionPerformed stops after writing the FLUX output and shows a confirmation
     * instead of starting ECLiPSe; its item listener enables or disables the library and goal
     * controls to match.
     */
    private JCheckBox EclipseToggle;
    private JButton Run;
    /**
     * Read only by RunActionPerformed, which resolves the text against the code source location
     * unless it is an absolute path.
     */
    private JTextField filePath;
    private JButton filePathButton;
    private JLabel filePathLabel;
    /**
     * The text here is used only when no library file was picked with Browse, because
     * RunActionPerformed reads it only while the flux field is still null.
     */
    private JTextField fluxPath;
    private JButton fluxPathButton;
    private JLabel fluxPathLabel;
    /**
     * Holds the two goal-format radio buttons so that exactly one is selected; FLUX is preselected
     * in initComponents, and RunActionPerformed checks only whether goalFormatFLUX is selected.
     */
    private ButtonGroup goalFormat;
    private JRadioButton goalFormatFLUX;
    private JRadioButton goalFormatWSSL;
    /**
     * Names either a raw FLUX query file or a WSSL goal document, depending on which radio button
     * is selected.
     */
    private JTextField goalPath;
    private JButton goalPathButton;
    private JLabel goalPathLabel;
    /**
     * Names the file that receives the generated FLUX program and that ECLiPSe later compiles.
     */
    private JTextField outputPath;
    private JButton outputPathButton;
    private JLabel outputPathLabel;
    private JTextField schemaPath;
    private JButton schemaPathButton;
    private JLabel schemaPathLabel;
    private JSeparator separator;

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is constructed first because the listeners and the GroupLayout below
        // refer to these fields, and each must be non-null before it is added.
        goalFormat = new ButtonGroup();
        filePath = new JTextField();
        filePathLabel = new JLabel();
        filePathButton = new JButton();
        schemaPathLabel = new JLabel();
        schemaPath = new JTextField();
        schemaPathButton = new JButton();
        outputPathButton = new JButton();
        outputPath = new JTextField();
        outputPathLabel = new JLabel();
        EclipseToggle = new JCheckBox();
        separator = new JSeparator();
        fluxPathLabel = new JLabel();
        fluxPath = new JTextField();
        fluxPathButton = new JButton();
        Run = new JButton();
        goalPathLabel = new JLabel();
        goalPath = new JTextField();
        goalPathButton = new JButton();
        goalFormatFLUX = new JRadioButton();
        goalFormatWSSL = new JRadioButton();

        // Closing the window ends the whole process, not just this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setName("WSSL Validator"); // NOI18N

        filePathLabel.setText("WSSL File Path");

        filePathButton.setText("Browse...");
        // Each listener only forwards the event to a private handler of this class, so behaviour
        // changes belong in those handlers rather than here.
        filePathButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filePathButtonActionPerformed(evt);
            }
        });

        schemaPathLabel.setText("WSSL Schema Path");

        schemaPath.setName(""); // NOI18N
        schemaPath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                schemaPathActionPerformed(evt);
            }
        });

        schemaPathButton.setText("Browse...");
        schemaPathButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                schemaPathButtonActionPerformed(evt);
            }
        });

        outputPathButton.setText("Browse...");
        outputPathButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outputPathButtonActionPerformed(evt);
            }
        });

        outputPath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outputPathActionPerformed(evt);
            }
        });

        outputPathLabel.setText("Output Path");

        EclipseToggle.setText("Do not run ECLiPSe");
        // The item listener, not the action listener, drives enabling and disabling, because it
        // reports SELECTED and DESELECTED states, including changes made with setSelected.
        EclipseToggle.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                EclipseToggleItemStateChanged(evt);
            }
        });
        EclipseToggle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                EclipseToggleActionPerformed(evt);
            }
        });

        fluxPathLabel.setText("FLUX Library");

        fluxPath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fluxPathActionPerformed(evt);
            }
        });

        fluxPathButton.setText("Browse...");
        fluxPathButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fluxPathButtonActionPerformed(evt);
            }
        });

        Run.setText("Run");
        Run.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RunActionPerformed(evt);
            }
        });

        goalPathLabel.setText("Validation Goal");

        goalPath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                goalPathActionPerformed(evt);
            }
        });

        goalPathButton.setText("Browse...");
        goalPathButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                goalPathButtonActionPerformed(evt);
            }
        });

        // Both radio buttons join the same ButtonGroup before FLUX is selected, so selecting WSSL
        // later deselects FLUX automatically.
        goalFormat.add(goalFormatFLUX);
        goalFormatFLUX.setSelected(true);
        goalFormatFLUX.setText("FLUX Goal");
        goalFormatFLUX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                goalFormatFLUXActionPerformed(evt);
            }
        });

        goalFormat.add(goalFormatWSSL);
        goalFormatWSSL.setText("WSSL Goal");
        goalFormatWSSL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                goalFormatWSSLActionPerformed(evt);
            }
        });

        // GroupLayout needs the content pane it manages, and that pane must also be given the
        // layout; every component has to appear in both the horizontal and the vertical group, or
        // layout fails at runtime.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(17, 17, 17)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(filePathLabel)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(filePath, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(filePathButton))
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(12, 12, 12)
                                        .addComponent(outputPathLabel)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(outputPath, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(outputPathButton)))
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(schemaPathLabel)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(schemaPath, GroupLayout.PREFERRED_SIZE, 188, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(schemaPathButton))
                                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(7, 7, 7)
                                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(EclipseToggle)
                                        .addGap(245, 245, 245))
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                            .addComponent(fluxPathLabel)
                                            .addComponent(goalPathLabel))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                            .addGroup(layout.createSequentialGroup()
                                                .addGap(10, 10, 10)
                                                .addComponent(goalFormatFLUX)
                                                .addGap(18, 18, 18)
                                                .addComponent(goalFormatWSSL))
                                            .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                                                    .addComponent(goalPath)
                                                    .addComponent(fluxPath, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE))
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                    .addComponent(fluxPathButton)
                                                    .addComponent(goalPathButton)))))))))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(153, 153, 153)
                        .addComponent(Run, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(18, Short.MAX_VALUE))
        );

        // Linking sizes makes the four path fields share the widest preferred width, so they line
        // up in one column despite the different label lengths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {filePath, fluxPath, outputPath, schemaPath});

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {filePathButton, fluxPathButton, outputPathButton, schemaPathButton});

        // Rows run top to bottom as schema, workflow, output, separator, checkbox, library, goal,
        // goal format and then the Run button; the flexible gap above Run absorbs extra height
        // when the window grows.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(schemaPath, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(schemaPathLabel)
                    .addComponent(schemaPathButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(filePath, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filePathLabel)
                    .addComponent(filePathButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(outputPath, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputPathLabel)
                    .addComponent(outputPathButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 1, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(EclipseToggle)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(fluxPathButton)
                    .addComponent(fluxPath, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(fluxPathLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(goalPath, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(goalPathLabel)
                    .addComponent(goalPathButton))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(goalFormatFLUX)
                    .addComponent(goalFormatWSSL))
                .addPreferredGap(ComponentPlacement.RELATED, 22, Short.MAX_VALUE)
                .addComponent(Run)
                .addGap(27, 27, 27))
        );

        // The vertical links keep the path fields and their Browse buttons at equal heights,
        // matching the horizontal links above.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {filePath, fluxPath, outputPath, schemaPath});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {filePathButton, fluxPathButton, outputPathButton, schemaPathButton});

        // pack sizes the frame to the preferred sizes computed by the layout; without it the frame
        // would open at zero size.
        pack();
    }

    /**
     * Path to WSSL schema
     * @param evt 
     */
    private void schemaPathActionPerformed(ActionEvent evt) {
        
    }

    /**
     * Path to output FLUX program
     * @param evt 
     */
    private void outputPathButtonActionPerformed(ActionEvent evt) {
        // The shared chooser remembers the last directory, so successive Browse dialogs open where
        // the previous one ended.
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // Storing the File here means RunActionPerformed uses this selection directly and does
            // not rebuild a File from the text field.
            output = fc.getSelectedFile();
            outputPath.setText(output.getAbsolutePath());
 
    } 
                
    }

    /**
     * Path to FLUX-based WSSL library
     * @param evt 
     */
    private void fluxPathActionPerformed(ActionEvent evt) {
      
    }

    /**
     * FLUX library path
     * @param evt 
     */
    private void fluxPathButtonActionPerformed(ActionEvent evt) {
// Cancelling or closing the dialog returns a value other than APPROVE_OPTION, which leaves both
// the field text and the flux field unchanged.
int returnVal = fc.showOpenDialog(this);
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // Once set here, flux keeps this File for every later run, since RunActionPerformed
            // replaces it only when it is null.
            flux = fc.getSelectedFile();
            fluxPath.setText(flux.getAbsolutePath());
 
    } 
                                                 
                                                    
    }

    /**
     * Run button
     * @param evt 
     */
    private void RunActionPerformed(ActionEvent evt) {
        // The location of the Validator class's code source, such as a classes directory or a jar,
        // is the base for every relative path typed into the form.
        URL def_location = Validator.class.getProtectionDomain().getCodeSource().getLocation();
        
        // An absolute path is used as typed, turned into its file URL. Any other text is
        // appended to the code source location. For example, "file:/opt/v/classes/" plus
        // "in.xml" gives "file:/opt/v/classes/in.xml". The same rule is applied to the file,
        // output and goal fields below.
        if(!new File(schemaPath.getText()).isAbsolute()) //if full path not specified
            schemaStr = def_location + schemaPath.getText(); // translate into full url
        else schemaStr = new File(schemaPath.getText()).toURI().toString();
          
        // The string concatenation relies on the code source URL ending in a separator, as
        // directory URLs do; the typed text is appended without adding one.
        if(!new File(filePath.getText()).isAbsolute())
            fileStr = def_location + filePath.getText();
        else fileStr = new File(filePath.getText()).toURI().toString();
        
        if(!new File(outputPath.getText()).isAbsolute())
            outputStr = def_location + outputPath.getText();
        else outputStr = new File(outputPath.getText()).toURI().toString();
        
        if(!new File(goalPath.getText()).isAbsolute())
            goalStr = def_location + goalPath.getText();
        else goalStr = new File(goalPath.getText()).toURI().toString();
        
        // Falls back to the typed library path only when Browse was never used, resolving a
        // relative path against the working directory.
        if(flux == null)
            flux = new File(fluxPath.getText());
  
        // Same fallback as for the library: a relative output text here is resolved against the
        // working directory, while outputStr was built from the code source location.
        if(output == null)
            output = new File(outputPath.getText());
        
        // One parser instance holds the parsed workflow, and the getters used below read from that
        // same parsed state, so parse must succeed before any write call.
        DOMParser2 pr = new DOMParser2();
        try{
            
            // A parse that returns false ends the whole process with status -1 instead of showing
            // a dialog.
            if(!pr.parse(new URL(fileStr),new URL(schemaStr)))
                System.exit(-1);
            
            //output
            URL out_url = new URL(outputStr);
            // Converting through URI turns the file URL back into a file-system path; a URL with
            // characters that are not legal in a URI raises URISyntaxException, handled below.
            Path out = Paths.get(out_url.toURI());
            // The pre, post and CR sections are written in this order to the same path, so the
            // output file holds them in that sequence.
            pr.writePre(pr.getInp(), pr.getPre(), pr.getOutp().getLength(),out);
            pr.writePost(pr.getOutp(), pr.getPost(), out);
            pr.writeCR(pr.getCR(), out);

            // When ECLiPSe is skipped, this dialog is the only feedback, and the method then
            // reaches its end without exiting the process.
            if(EclipseToggle.isSelected()){
                JOptionPane.showMessageDialog(this, "Translation to FLUX completed successfully", "Translation Result", JOptionPane.INFORMATION_MESSAGE);
            }
            
            if (!EclipseToggle.isSelected()) {

            // Engine options must be set before getInstance, which takes them as its argument.
            EclipseEngineOptions eclipseEngineOptions = new EclipseEngineOptions();
            // With queues off, the engine is driven only through the compile and rpc calls below.
            eclipseEngineOptions.setUseQueues(false);
            // getInstance returns the single embedded engine of this process, which is destroyed
            // before the process exits.
            EclipseEngine engine = EmbeddedEclipse.getInstance(eclipseEngineOptions); 
            
            // The library is compiled before the generated output, so the predicates the output
            // relies on are loaded first.
            engine.compile(flux);
            engine.compile(output);
            
            String query;
                
            // In FLUX format the goal file's bytes are used as the query text; in WSSL format the
            // goal document is parsed and turned into a query.
            if (this.goalFormatFLUX.isSelected()){
                URL url_g = new URL(goalStr);
                Path goal = Paths.get(url_g.toURI());
                try (InputStream in = new BufferedInputStream(Files.newInputStream(goal, StandardOpenOption.READ))) {
                    // A single read fills at most INPUT_SIZE bytes of the buffer; bytes not filled
                    // stay zero, and the whole buffer becomes the query string.
                    byte[] data = new byte[INPUT_SIZE]; 
                    in.read(data);                             
                    in.close();
                    // The bytes are decoded with the platform default charset.
                    query = new String(data);
                }               
            }
            else{
                // A separate parser is used so that the goal document does not replace the
                // workflow state held by pr; it is validated against the same schema.
                DOMParser2 pr_goal = new DOMParser2();
                if(!pr_goal.parse(new URL(goalStr),new URL(schemaStr)))
                    System.exit(-1);
                // writeGoals returns the query text directly instead of writing a file.
                query = pr_goal.writeGoals(pr_goal.getGoals());
            }
                 
            // rpc runs the query and returns it as a compound term with its variables bound; an
            // ECLiPSe failure or error arrives as an EclipseException caught below.
            CompoundTerm res = engine.rpc(query);
            // Arguments of CompoundTerm are numbered from 1, so this takes the first and second
            // subgoals of the query term.
            CompoundTerm goal1 = (CompoundTerm) res.arg(1);
            CompoundTerm goal2 = (CompoundTerm) res.arg(2);
            // The input state is the second argument of the first subgoal and the output state the
            // third of the second; a query of another shape raises ClassCastException, which is
            // not among the caught exceptions.
            LinkedList<?> goal1_arg2 = (LinkedList<?>) goal1.arg(2);
            LinkedList<?> goal2_arg3 = (LinkedList<?>) goal2.arg(3);
            String result; 
                       
            // Only each fluent's functor is shown; for example, a list holding on(a,b) and
            // clear(c) gives "Input state: on(...), clear(...)". An empty list leaves just the
            // heading.
            result = "Input state: ";
            for(int i = 0; i< goal1_arg2.size(); i++){
                CompoundTerm fluent = (CompoundTerm) goal1_arg2.get(i);
                if(i>0) result += ", ";
                // Repeated string concatenation builds the message; the comma is added only before
                // the second and later fluents.
                result += fluent.functor() + "(...)";
            }
          
            // The output state is appended on a new line using the same functor-only format.
            result += "\nOutput state: ";
            for(int i = 0; i< goal2_arg3.size(); i++){
                CompoundTerm fluent = (CompoundTerm) goal2_arg3.get(i);
                if(i>0) result += ", ";
                result += fluent.functor() + "(...)";
            }
            
            
            // The result dialog is modal, so the engine is destroyed and the process ends only
            // after the user closes it.
            JOptionPane.showMessageDialog(this, result, "ECLiPSe Result", JOptionPane.INFORMATION_MESSAGE);
            
            ((EmbeddedEclipse) engine).destroy();
            // Exits the whole process with status 1 after a completed ECLiPSe run.
            System.exit(1);
        }
        } catch (InvalidFormatException | IOException | EclipseException | URISyntaxException | ParserConfigurationException | SAXException ex) {
            // The exception's toString starts with its fully qualified class name, which is what
            // the check below looks at.
            String reason = ex.toString();         
            // Exceptions whose class comes from the ECLiPSe Java interface have names starting
            // with "com.parc", so for example an EclipseException is shown as the short message
            // "ECLiPSe syntax error" in place of its full text.
            if(reason.startsWith("com.parc"))
                reason = "ECLiPSe syntax error";
            JOptionPane.showMessageDialog(this, reason, "Error", JOptionPane.ERROR_MESSAGE);
        }
        

        
    }

    /**
     * WSSL schema path
     * @param evt 
     */
    private void schemaPathButtonActionPerformed(ActionEvent evt) {
        // Same chooser flow as the other Browse buttons, but only the field text is updated;
        // RunActionPerformed reads the schema path solely from the field.
        int returnVal = fc.showOpenDialog(this);
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File schema = fc.getSelectedFile();
            schemaPath.setText(schema.getAbsolutePath());
 
    } 
    }

    /**
     * Path to input WSSL workflow
     * @param evt 
     */
    private void filePathButtonActionPerformed(ActionEvent evt) {
        // The chosen workflow path goes into the field only; no File is kept, so the typed text is
        // always what Run uses.
        int returnVal = fc.showOpenDialog(this);
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            filePath.setText(file.getAbsolutePath());
 
    } 
    }

    /**
     * Run/No Run ECLiPSe Toggle Button
     * @param evt 
     */
    private void EclipseToggleActionPerformed(ActionEvent evt) {
       
    }

    /**
     * Menage the behaviours of ECLexecute and goal-related options
     * @param evt 
     */
    private void EclipseToggleItemStateChanged(ItemEvent evt) {
        
        // SELECTED means ECLiPSe will not run, so the library, goal and goal-format controls are
        // disabled, and RunActionPerformed never reads them in that mode.
        if(evt.getStateChange() == ItemEvent.SELECTED){
            fluxPath.setEnabled(false);
            fluxPathLabel.setEnabled(false);
            fluxPathButton.setEnabled(false);
            goalPathLabel.setEnabled(false);
            goalPath.setEnabled(false);
            goalPathButton.setEnabled(false);
            goalFormatFLUX.setEnabled(false);
            goalFormatWSSL.setEnabled(false);

        }
        else if (evt.getStateChange() == ItemEvent.DESELECTED){
            // Unticking restores all eight controls that the SELECTED branch disabled, keeping the
            // two branches symmetric.
            fluxPath.setEnabled(true);
            fluxPathLabel.setEnabled(true);
            fluxPathButton.setEnabled(true);
            goalPathLabel.setEnabled(true);
            goalPath.setEnabled(true);
            goalPathButton.setEnabled(true);
            goalFormatFLUX.setEnabled(true);
            goalFormatWSSL.setEnabled(true);
        }
    }

    /**
     * Goal state path
     * @param evt 
     */
    private void goalPathActionPerformed(ActionEvent evt) {
        // Pressing Enter in the goal text field opens the same chooser as the goal Browse button
        // and replaces the typed text if a file is approved.
        int returnVal = fc.showOpenDialog(this);
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            goalPath.setText(file.getAbsolutePath());
 
    } 
               
    }

    /**
     * Pressing Enter in the output field does nothing; the typed text is read only when Run is
     * pressed.
     */
    private void outputPathActionPerformed(ActionEvent evt) {
        
    }

    /**
     * Fills the goal field from the chooser; whether the file is read raw or parsed as WSSL is
     * decided at run time by the radio buttons.
     */
    private void goalPathButtonActionPerformed(ActionEvent evt) {
        int returnVal = fc.showOpenDialog(this);
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            goalPath.setText(file.getAbsolutePath());
 
    } 
               
    }

    /**
     * No action is needed here, because RunActionPerformed reads the radio button's selection
     * state directly.
     */
    private void goalFormatFLUXActionPerformed(ActionEvent evt) {

    }

    /** 
     * Selector for goal-state format (FLUX or WSSL)
     * @param evt 
     */
    private void goalFormatWSSLActionPerformed(ActionEvent evt) {

    }
 
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Use the system look and feel when Nimbus is installed */
        try {
            // The loop stops at the first installed look and feel named Nimbus; if none is found,
            // the default look and feel stays in place.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    // Any look-and-feel failure is only logged, and the window is still created
                    // with whatever look and feel is active.
                    javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(ValidatorGUI.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The frame is created and shown on the event dispatch thread, as Swing requires
                // for building components.
                new ValidatorGUI().setVisible(true);
            }
        });
    }
    
    /**
     * A single chooser is shared by every Browse handler, all of which run on the event dispatch
     * thread.
     */
    private final JFileChooser fc = new JFileChooser();
    
    /**
     * These hold the resolved URL strings and are reassigned from the text fields on every press
     * of Run, so earlier values never carry over.
     */
    private String schemaStr = null;
    private String fileStr = null;
    private String outputStr = null;
    private String goalStr = null;

    /**
     * Set by Browse, or by RunActionPerformed when still null; once non-null they are never reset,
     * so they persist across runs.
     */
    private File output = null;
    private File flux = null;
    
    /**
     * The size of the buffer into which the FLUX goal file is read, which limits the query text to
     * this many bytes.
     */
    private static final int INPUT_SIZE = 1000;
}
