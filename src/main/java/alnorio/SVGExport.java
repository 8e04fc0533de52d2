/*
 * Writes an SVG picture of the current field to a file, drawn in layers. The background comes
 * first: a grey rectangle, three nested circles, two axes through the centre and four corner
 * labels from the translations. An optional header names the ego person. Then come the lines from
 * contacts to the centre, the lines between linked contacts, and a marker with a name for each
 * contact. Only positions and links whose handler id matches the current node handler's id are
 * drawn, and their fractional coordinates are scaled by width and height.
 */
package alnorio;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import nodehandler.Link;
import nodehandler.Node;
import nodehandler.Position;

public class SVGExport {

	/**
	 * Source of the translations, the node meta handler and the creation date that go into the
	 * picture.
	 */
	private Field field;
	
	public SVGExport(Field field){
		this.field = field;
	}
	
	// Maskiert Zeichen, die im XML-Text eine Sonderbedeutung haben
	private static String escapeXml(String text){
		// A null input gives null back, and string concatenation then writes the text "null".
		if(text == null)
			return null;
		// The ampersand must be replaced first, or the entities added by the later replacements
		// would be escaped again, for example "<" would become "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
	/**
	 * The extension check ignores case, so "net.SVG" is kept as it is and "net" becomes "net.svg".
	 */
	public void store(String path, int width, int height) throws IOException{
					
		// Dateiendung ergänzen
        if(!path.toUpperCase().endsWith(".SVG")){
        	path = path+".svg";
        }
        BufferedWriter bwrite = new BufferedWriter(new FileWriter(path));
        
        // Write svg
        bwrite.write("<?xml version=\"1.0\"?>");
        bwrite.newLine();
        bwrite.write("<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.1//EN\"");
        bwrite.newLine();
        bwrite.write("  \"http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd\">");
        bwrite.newLine();
        bwrite.newLine();
        
        bwrite.write("<svg version=\"1.1\"");
        bwrite.newLine();
        bwrite.write("     xmlns=\"http://www.w3.org/2000/svg\"");
        bwrite.newLine();
        bwrite.write("     xmlns:xlink=\"http://www.w3.org/1999/xlink\">");
        bwrite.newLine();
        
        
        // Rechteck hinzufügen
        bwrite.write("<rect x=\"0\" y=\"0\" width=\""+width+"\" height=\""+
        	height+"\" fill=\"rgb(239, 239, 239)\" />");
        bwrite.newLine();
        

		// The circles are drawn largest first so each smaller one paints over the one before.
		// Every radius comes from width alone; for width 600 the radii are 300, 200 and 100.
		bwrite.write("<circle cx=\""+(width/2)+"\" cy=\""+(height/2)+"\" r=\""+
				(width/2)+"\" fill=\"rgb(120, 254, 119)\"/>");
		bwrite.newLine();

		bwrite.write("<circle cx=\""+(width/2)+"\" cy=\""+(height/2)+"\" r=\""+
				(width/3)+"\" fill=\"rgb(255, 255, 255)\"/>");
		bwrite.newLine();
		
		bwrite.write("<circle cx=\""+(width/2)+"\" cy=\""+(height/2)+"\" r=\""+
				(width/6)+"\" fill=\"rgb(120, 254, 119)\"/>");
		bwrite.newLine();
		
		
		 // Netz hinzufügen
		bwrite.write("<line x1=\""+width/2+"\" y1=\""+0+"\" x2=\""+
					(width/2)+"\" y2=\""+
					 height+"\" stroke=\""+"black"+"\" />");
		bwrite.newLine();
		bwrite.write("<line x1=\""+0+"\" y1=\""+height/2+"\" x2=\""+
					width+"\" y2=\""+
				    height/2+"\" stroke=\""+"black"+"\" />");
		bwrite.newLine();
		
		        
        // Text hinzufügen
        bwrite.write("<text x=\"10\" y=\"30\" style=\"font-family:Arial;font-size:28px\">"+
        					field.getNetfield().getTranslation("fieldNameUpLeft")+"</text>");
        bwrite.newLine();
        
        bwrite.write("<text x=\""+(width-100)+"\" y=\"30\" style=\"font-family:Arial;font-size:28px\">"+
        					field.getNetfield().getTranslation("fieldNameUpRight")+"</text>");
        bwrite.newLine();
        
        bwrite.write("<text x=\"10\" y=\""+(height-30)+"\" style=\"font-family:Arial;font-size:28px\">"+
        					field.getNetfield().getTranslation("fieldNameDownLeft")+"</text>");
        bwrite.newLine();
        
        bwrite.newLine();
        
        bwrite.write("<text x=\""+(width-220)+"\" y=\""+(height-30)+"\" style=\"font-family:Arial;font-size:28px\">"+
				field.getNetfield().getTranslation("fieldNameDownRight")+"</text>");
        bwrite.newLine();
        
        
        // The header appears only when an ego person name is set and not empty. It starts at 52
        // percent of the width, so x is 312 for width 600.
        if(field.getNodeMetaHandler().getEgo_person()!=null && !(field.getNodeMetaHandler().getEgo_person().equals(""))){
        	bwrite.write("<text x=\""+(int)(0.52*width)+"\" y=\"20\" style=\"font-family:Arial;font-size:16px\">"+
					field.getNetfield().getTranslation("fieldNetworkFrom")+"</text>");	
            bwrite.newLine();
        	bwrite.write("<text x=\""+(int)(0.52*width)+"\" y=\"40\" style=\"font-family:Arial;font-size:16px\">"+
					escapeXml(field.getNodeMetaHandler().getEgo_person())+" ("+field.getNodeMetaHandler().getAlter()+
					"a), "+ field.getNodeHandler().getErstelldatum() +"</text>");
            bwrite.newLine();
        }
        

        bwrite.newLine();
        
        String nodeinfo = "";
        
        
		 // Linien von den Kontakten zum Mittelpunkt
        for (Position p : field.getNodeMetaHandler().getPositions()) {
			// Only contacts with a nonzero kante get a line to the centre; kante 1 is drawn black
			// and kante 2 red.
			if((p.getId_nhandler() == field.getNodeMetaHandler().getNodeHandler().getNh_id()) && p.getKante()!=0){
				nodeinfo = "<line x1=\""+((int)(p.getPosX()*width)) +"\" y1=\""+((int)(p.getPosY()*height))+"\" x2=\""+
				width/2+"\" y2=\""+
				height/2;
				if(p.getKante()==1)
					nodeinfo+="\" stroke=\""+"black"+"\" />";
				else
					if(p.getKante()==2)
						nodeinfo+="\" stroke=\""+"red"+"\" />";
				bwrite.write(nodeinfo);
				bwrite.newLine();
			}
			
        }
        
        bwrite.newLine();
        
                
        // Link endpoints are scaled like positions, so posX 0.25 at width 600 gives x 150.
        for (Link l : field.getNodeMetaHandler().getLinks()) {
			if(l.getId_nhandler() == field.getNodeMetaHandler().getNodeHandler().getNh_id()){
				nodeinfo = "<line x1=\""+((int)(l.getPos_1().getPosX()*width)) +"\" y1=\""+((int)(l.getPos_1().getPosY()*height))+"\" x2=\""+
				((int)(l.getPos_2().getPosX()*width)) +"\" y2=\""+((int)(l.getPos_2().getPosY()*height))+
				"\" stroke=\""+"black"+"\" />";
				bwrite.write(nodeinfo);
				bwrite.newLine();
				bwrite.newLine();
			}
        }
        
          
        // Kreise hinzufügen. Größe entspricht nicht der Realität
        for (Position p : field.getNodeMetaHandler().getPositions()) {
			// Unlike the centre lines, this loop also draws contacts whose kante is 0.
			if(p.getId_nhandler() == field.getNodeMetaHandler().getNodeHandler().getNh_id()){
			
				// Kreise hinzufügen
				if(p.getN().isWeiblich()){
					nodeinfo = "<circle cx=\""+((int)(p.getPosX()*width)) +"\" cy=\""+((int)(p.getPosY()*height))+"\" r=\""+
							Node.getRadius()+"\" fill=\"" + "#808080" + "\" />";
				}else{
					nodeinfo = "<rect x=\""+((int)(p.getPosX()*width-Node.getRadius())) +"\" y=\""+((int)(p.getPosY()*height-Node.getRadius()))+
							"\" width=\""+(Node.getRadius()*2)+"\" height=\""+
							(Node.getRadius()*2)+"\" fill=\"" + "#808080" + "\" />";
				}
				bwrite.write(nodeinfo);
				bwrite.newLine();
				
				// The name sits one radius to the right of and above the point and is escaped like
				// the ego name.
				nodeinfo = "<text x=\""+((int)(p.getPosX()*width+Node.radius)) +"\" y=\""+((int)(p.getPosY()*height-Node.radius))+"\" "+
					"style=\"font-family:Arial;font-size:16px\">"+escapeXml(p.getN().getName())+"</text>";
						
				bwrite.write(nodeinfo);
				bwrite.newLine();
				bwrite.newLine();
			}
        }
              

        // Closing the writer also flushes the buffered text to the file.
        bwrite.write("</svg>");
        bwrite.close();
	}
}
