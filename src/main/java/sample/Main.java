/*
 * Starts the JavaFX app: loads an FXML layout, shows it on the primary stage, switches to full
 * screen, then hands that stage to demo.
 */
package sample;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Main extends Application {
    int smallHeight = 718;
    int smallWidth = 1278;
    int bigHeight = 1078;
    int bigWidth = 1918;

    @Override
    public void start(Stage primaryStage) throws Exception{
        // The name is resolved relative to this class's package, so sample.fxml must sit beside
        // it.
        Parent root = FXMLLoader.load(getClass().getResource("sample.fxml"));
        primaryStage.setTitle("Demo");
        // The scene starts at 1918 by 1078, from the big size fields.
        primaryStage.setScene(new Scene(root,bigWidth, bigHeight ));
        primaryStage.show();
        primaryStage.setFullScreen(true);
        new demo().start(primaryStage);
    }
       public static void main(String[] args) {
        launch(args);
    }
}
